/*
 * Entity push carrying a ReferencedPropertyDto. It adds no fields, so equality requires the exact
 * same class and then defers to EntityPushDto, and hashCode is inherited.
 */
package cz.velverio.tg.common.remote.dto.push

class ReferencedEntityPropertyInfoPushDto(timestamp: Long, entityType: String, content: ReferencedPropertyDto): EntityPushDto<ReferencedPropertyDto>(timestamp, entityType, content)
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
        return "ReferencedEntityPropertyInfoPushDto() ${super.toString()}"
    }
}
