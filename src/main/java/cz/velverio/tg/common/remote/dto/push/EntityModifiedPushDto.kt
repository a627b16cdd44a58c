/*
 * Same shape as the created push, told apart only by class.
 */
package cz.velverio.tg.common.remote.dto.push

class EntityModifiedPushDto(timestamp: Long, entityType: String, content: ContentDto): EntityPushDto<ContentDto>(timestamp, entityType, content)
