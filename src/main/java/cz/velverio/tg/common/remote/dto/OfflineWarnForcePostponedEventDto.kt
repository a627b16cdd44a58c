/*
 * Holds an event type, its occurrence time and an interval as private read-only values.
 */
package cz.velverio.tg.common.remote.dto

data class OfflineWarnForcePostponedEventDto(
    private val type: BusinessEventType,
    private val occurrenceTime: Long,
    private val interval: Long
)
