/*
 * Base for pushes tied to a message id. It adds pushMsgId to the timestamp-based equality, hash
 * and extras of PushDto, so two instances are equal only when their class, timestamp and pushMsgId
 * all match.
 */
package cz.velverio.tg.common.remote.dto.push

abstract class MobileDevicePropertyPushDto(timestamp: Long, val pushMsgId: String): PushDto(timestamp)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as MobileDevicePropertyPushDto

        if (pushMsgId != other.pushMsgId) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = super.hashCode()
        result = 31 * result + pushMsgId.hashCode()
        return result
    }

    override fun toBackwardCompatibleExtras(): Map<String, String>
    {
        // The pushMsgId entry is appended to the base map, so the result holds both the timestamp
        // and the message id.
        return super.toBackwardCompatibleExtras() + mapOf(
                "pushMsgId" to pushMsgId
        )
    }

    override fun toString(): String
    {
        return "MobileDevicePropertyPushDto(pushMsgId='$pushMsgId')"
    }
}
