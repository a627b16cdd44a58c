/*
 * Checks that PropertiesDto turns string config extras into typed settings and that one unparsable
 * number makes its constructor throw.
 */
package cz.velverio.tg.common.remote.dto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PropertiesDtoTest {

    @Test
    fun configExtrasAreReadIntoTypedSettings() {
        val properties = PropertiesDto(mapOf("configGps" to "TRUE", "configSoundVolume" to "-1",
                "configOfflineWarnInterval" to "3000000000", "configPhotoResolution" to " HD"))

        // Upper-case "TRUE" is accepted as true, 3000000000 exceeds Int.MAX_VALUE and so must be
        // held as a Long, and the leading space of " HD" is kept.
        assertEquals(true, properties.gps.value)
        assertEquals(-1, properties.soundVolume.value)
        assertEquals(3000000000L, properties.offlineWarnInterval.value)
        assertEquals(" HD", properties.photoResolution.value)
        assertNull(properties.heartbeat)
    }

    @Test(expected = NumberFormatException::class)
    fun aBadNumberFailsTheWholeMap() {
        // 4.5 is not a whole number, so construction throws even though configGps is valid.
        PropertiesDto(mapOf("configGps" to "true", "configHeartbeatInterval" to "4.5"))
    }
}
