/*
 * Entity push whose content is a PropertyDto. It adds no fields, so equality requires the exact
 * same class and then defers to EntityPushDto, and hashCode is inherited unchanged.
 */
package cz.velverio.tg.common.remote.dto.push

class PropertyInfoPushDto(timestamp: Long, entityType: String, content: PropertyDto): EntityPushDto<PropertyDto>(timestamp, entityType, content)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        return true
    }

    override fun toString(): String
    {
        return "PropertyInfoPushDto() ${super.toString()}"
    }
}
