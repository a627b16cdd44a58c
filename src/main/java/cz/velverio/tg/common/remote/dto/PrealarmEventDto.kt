/*
 * Bundles a pre-alarm event's type, occurrence time and mobile alarm type into one value.
 */
package cz.velverio.tg.common.remote.dto

import cz.velverio.tg.common.enums.MobileAlarmType

data class PrealarmEventDto(
    private val type: BusinessEventType,
    private val occurrenceTime: Long,
    private val mobileDeviceAlarmType: MobileAlarmType
)
