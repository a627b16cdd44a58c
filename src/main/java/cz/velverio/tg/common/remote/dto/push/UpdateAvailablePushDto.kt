/*
 * Announces an available app version by app type, version number and download URL. All three are
 * folded into equality, the hash and the string extras, after the PushDto timestamp.
 */
package cz.velverio.tg.common.remote.dto.push

import cz.velverio.tg.common.enums.MobileDeviceAppType

class UpdateAvailablePushDto(timestamp: Long, val appType: MobileDeviceAppType, val availableVersion: Int, val downloadUrl: String): PushDto(timestamp)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as UpdateAvailablePushDto

        if (appType != other.appType) return false
        if (availableVersion != other.availableVersion) return false
        if (downloadUrl != other.downloadUrl) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = super.hashCode()
        result = 31 * result + appType.hashCode()
        // The Int version is added directly because its own value serves as its hash. For example,
        // with all other terms fixed, versions 12 and 13 give final hashes that differ by 31.
        result = 31 * result + availableVersion
        result = 31 * result + downloadUrl.hashCode()
        return result
    }

    override fun toBackwardCompatibleExtras(): Map<String, String>
    {
        // Every value is turned into text. For example, timestamp 5 and version 12 give the
        // entries timestamp=5 and availableVersion=12, next to appType's toString and the URL.
        return super.toBackwardCompatibleExtras() + mapOf(
                "appType" to appType.toString(),
                "availableVersion" to availableVersion.toString(),
                "downloadUrl" to downloadUrl
        )
    }

    override fun toString(): String
    {
        return "UpdateAvailablePushDto(appType=$appType, availableVersion=$availableVersion, downloadUrl='$downloadUrl') ${super.toString()}"
    }
}
