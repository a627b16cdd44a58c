/*
 * Envelope holding the message id, creation time, previous queue item id and the Pushable payload.
 */
package cz.velverio.tg.common.remote.dto.push

data class PushMessageDto(val _type: String, val id: Long, val creationTimestamp: Long, val prevQueueItemId: Long, val dto: Pushable)
