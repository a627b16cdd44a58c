/*
 * A named property whose value may be null, carried as push content.
 */
package cz.velverio.tg.common.remote.dto.push

data class PropertyDto(val name: String, val value: String?): ContentDto
