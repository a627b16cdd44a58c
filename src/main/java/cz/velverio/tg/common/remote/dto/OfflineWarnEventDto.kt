/*
 * Holds an event type and its occurrence time as private read-only properties.
 */
package cz.velverio.tg.common.remote.dto

data class OfflineWarnEventDto(
    private val type: BusinessEventType,
    private val occurrenceTime: Long
)
