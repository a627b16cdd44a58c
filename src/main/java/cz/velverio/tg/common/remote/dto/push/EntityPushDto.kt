/*
 * Gives entity pushes value equality over their type name and content on top of PushDto's own, and
 * a string that appends PushDto's.
 */
package cz.velverio.tg.common.remote.dto.push

/**
 * A push about one entity; equality and hash carry entityType and content in addition to the base
 * timestamp.
 */
abstract class EntityPushDto<T : ContentDto>(timestamp: Long, val entityType: String, val content: T): PushDto(timestamp)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        // Comparing exact classes keeps a created and a removed push with equal fields unequal,
        // and keeps equals symmetric.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as EntityPushDto<*>

        if (entityType != other.entityType) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = super.hashCode()
        result = 31 * result + entityType.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "EntityPushDto(entityType='$entityType', content=$content) ${super.toString()}"
    }
}
