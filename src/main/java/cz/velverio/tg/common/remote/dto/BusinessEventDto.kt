package cz.velverio.tg.common.remote.dto

/**
 * Business event DTO class
 */
data class BusinessEventDto(
    private val type: BusinessEventType,
    private val occurrenceTime: Long
)
