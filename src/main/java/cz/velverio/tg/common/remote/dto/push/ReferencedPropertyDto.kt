/*
 * Named property value, possibly null, paired with the id of an entity.
 */
package cz.velverio.tg.common.remote.dto.push

data class ReferencedPropertyDto(val entityId: Long, val name: String, val value: String?): ContentDto
