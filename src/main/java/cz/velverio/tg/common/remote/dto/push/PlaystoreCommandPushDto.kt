/*
 * Carries a Play Store command, kept as raw JSON text, together with a package name. Equality,
 * hashing and the string extras combine both fields with the PushDto timestamp.
 */
package cz.velverio.tg.common.remote.dto.push

class PlaystoreCommandPushDto(timestamp: Long, val command: RawJsonWrapper, val packageName: String): PushDto(timestamp)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PlaystoreCommandPushDto

        if (command != other.command) return false
        if (packageName != other.packageName) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = super.hashCode()
        result = 31 * result + command.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }

    override fun toBackwardCompatibleExtras(): Map<String, String>
    {
        // The fixed serverRequestType value marks these extras as a playstore request, and the
        // command is stored as its JSON text so it fits a map of strings.
        return super.toBackwardCompatibleExtras() + mapOf(
                "serverRequestType" to "playstore",
                "command" to command.jsonString,
                "packageName" to packageName)
    }

    override fun toString(): String
    {
        return "PlaystoreCommandPushDto(command=$command, packageName='$packageName') ${super.toString()}"
    }
}
