package cz.velverio.tg.common.remote.dto

import cz.velverio.tg.common.enums.MobileAlarmType

/**
 * Alarm Data Transfer Object
 */
data class MobileAlarmDto(
    private val type: MobileAlarmType,
    private val occurred: Long,
    private val heartBeatValue: Int?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val accuracy: Float?
)
