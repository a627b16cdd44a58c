/*
 * Has the same three fields as the force-postponed variant: event type, occurrence time and
 * interval.
 */
package cz.velverio.tg.common.remote.dto

data class OfflineWarnPostponedEventDto(
    private val type: BusinessEventType,
    private val occurrenceTime: Long,
    private val interval: Long
)
