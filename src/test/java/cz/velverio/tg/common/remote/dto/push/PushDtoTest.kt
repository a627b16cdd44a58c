/*
 * Checks the push DTOs: how they flatten into string extras, how they compare, and how Gson reads
 * and writes them, with the "_type" label choosing the concrete class. The gson field combines the
 * push type-adapter factory with the RawJsonWrapper deserializer. message() wraps a DTO's JSON in
 * a PushMessageDto envelope, so each test parses the nested dto as it arrives inside a push.
 */
package cz.velverio.tg.common.remote.dto.push

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import cz.velverio.tg.common.enums.MobileDeviceAppType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PushDtoTest {

    /**
     * Both registrations are needed: the factory resolves a Pushable to a subclass by its label,
     * and the RawJsonWrapper deserializer lets a JSON object such as command be kept as text.
     */
    private val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(PushDto.createPushDtoTypeAdapterFactory())
            .registerTypeAdapter(RawJsonWrapper::class.java, RawJsonWrapper.jsonDeserializer)
            .create()

    /**
     * The envelope's own fields are fixed (id 7, previous item 6), so only the dto varies between
     * calls, and a failure in the dto fails the whole call.
     */
    private fun message(dto: String): PushMessageDto = gson.fromJson(
            """{"_type":"push","id":7,"creationTimestamp":2,"prevQueueItemId":6,"dto":$dto}""", PushMessageDto::class.java)

    @Test
    fun pushesFlattenToBackwardCompatibleExtras() {
        // Every value becomes a string: numbers as decimal text, the enum by its name and the raw
        // command as its JSON text. The Play Store command also gains a serverRequestType of
        // "playstore".
        assertEquals(mapOf("timestamp" to "5", "appType" to "TG", "availableVersion" to "42", "downloadUrl" to "u"),
                UpdateAvailablePushDto(5, MobileDeviceAppType.TG, 42, "u").toBackwardCompatibleExtras())
        assertEquals(mapOf("timestamp" to "5", "serverRequestType" to "playstore", "command" to "{\"a\":1}", "packageName" to "p"),
                PlaystoreCommandPushDto(5, RawJsonWrapper("{\"a\":1}"), "p").toBackwardCompatibleExtras())
        assertEquals(mapOf("timestamp" to "5", "pushMsgId" to "m"),
                MobileDevicePropertyDeletedPushDto(5, "m").toBackwardCompatibleExtras())
    }

    @Test
    fun equalityHoldsWithinOnePushClassOnly() {
        assertEquals(MobileDevicePropertyDeletedPushDto(5, "m"), MobileDevicePropertyDeletedPushDto(5, "m"))
        // Two push classes with the same fields still compare unequal, so the class is part of
        // equality, and a different nested value also breaks it.
        assertNotEquals(MobileDevicePropertyDeletedPushDto(5, "m"), MobileDeviceConfigPropertiesPushDto(5, "m"))
        val content = PropertyDto("name", "value")
        assertNotEquals(EntityCreatedPushDto(5, "Person", content), EntityModifiedPushDto(5, "Person", content))
        assertNotEquals(EntityCreatedPushDto(5, "Person", content), EntityCreatedPushDto(5, "Person", PropertyDto("name", null)))
    }

    @Test
    fun theLabelPicksTheDtoClassWhenReadingAndIsWrittenBack() {
        val update = message("""{"_type":"update-available","timestamp":5,"appType":"MESSENGER","availableVersion":3,"downloadUrl":"u"}""")
        assertEquals(UpdateAvailablePushDto(5, MobileDeviceAppType.MESSENGER, 3, "u"), update.dto)
        assertEquals(7L, update.id)

        val command = message("""{"_type":"playstore-command","timestamp":5,"command":{"action":"install"},"packageName":"p"}""")
        // The command object is expected back as its compact JSON text, not as parsed fields.
        assertEquals(PlaystoreCommandPushDto(5, RawJsonWrapper("""{"action":"install"}"""), "p"), command.dto)

        assertEquals(PropertyInfoPushDto(7, "device", PropertyDto("n", "v")), message(
                """{"_type":"property-info","timestamp":7,"entityType":"device","content":{"name":"n","value":"v"}}""").dto)
        assertEquals(ReferencedEntityPropertyInfoPushDto(7, "device", ReferencedPropertyDto(3, "n", "v")), message(
                """{"_type":"referenced-entity-property-info","timestamp":7,"entityType":"device","content":{"entityId":3,"name":"n","value":"v"}}""").dto)

        // Written as Pushable, so the factory adds the _type label, and reading the result back
        // must give an equal DTO.
        val written = gson.toJson(update.dto, Pushable::class.java)
        assertEquals("update-available", gson.fromJson(written, com.google.gson.JsonObject::class.java)["_type"].asString)
        assertEquals(update.dto, gson.fromJson(written, Pushable::class.java))
    }

    @Test
    fun anUnknownOrMissingLabelOrARepeatedRegistrationIsRefused() {
        // An unknown label and a missing label both fail with JsonParseException rather than
        // yielding some default class.
        assertThrows(JsonParseException::class.java) { message("""{"_type":"no-such-push","timestamp":5}""") }
        assertThrows(JsonParseException::class.java) { message("""{"timestamp":5}""") }
        // A label may be registered only once, even for another class, and a fresh factory already
        // holds update-available.
        assertThrows(IllegalArgumentException::class.java) {
            PushDto.createPushDtoTypeAdapterFactory().registerSubtype(CommandPushDto::class.java, "update-available")
        }
    }
}
