/*
 * Root of the push classes. It holds the timestamp every push carries, bases equality and hash on
 * it, and starts the string extras map that subclasses extend with their own keys. The companion
 * builds the Gson type adapter factory that ties each _type label to one concrete Pushable class;
 * a class not listed there has no label.
 */
package cz.velverio.tg.common.remote.dto.push

import cz.velverio.tg.common.gson.RuntimeTypeAdapterFactory

abstract class PushDto(val timestamp: Long): Pushable, BackwardCompatiblePush
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        // Comparing javaClass, rather than using an is check, makes instances of different
        // subclasses unequal even when their timestamps match, which keeps equals symmetric across
        // the hierarchy.
        if (javaClass != other?.javaClass) return false

        other as PushDto

        return timestamp == other.timestamp
    }

    override fun hashCode(): Int
    {
        return timestamp.hashCode()
    }

    companion object
    {
        fun createPushDtoTypeAdapterFactory(): RuntimeTypeAdapterFactory<Pushable>
        {
            return RuntimeTypeAdapterFactory.create(Pushable::class.java, "_type", false)
                    .registerSubtype(CommandPushDto::class.java, "command")
                    .registerSubtype(EntityCreatedPushDto::class.java, "entity-created")
                    .registerSubtype(EntityModifiedPushDto::class.java, "entity-modified")
                    .registerSubtype(EntityRemovedPushDto::class.java, "entity-removed")
                    .registerSubtype(MobileDevicePropertyDeletedPushDto::class.java, "mobile-device-property-deleted")
                    .registerSubtype(MobileDeviceConfigPropertiesPushDto::class.java, "mobile-device-config-properties")
                    .registerSubtype(PlaystoreCommandPushDto::class.java, "playstore-command")
                    .registerSubtype(PropertyInfoPushDto::class.java, "property-info")
                    .registerSubtype(ReferencedEntityPropertyInfoPushDto::class.java, "referenced-entity-property-info")
                    .registerSubtype(UpdateAvailablePushDto::class.java, "update-available")
        }
    }

    override fun toBackwardCompatibleExtras(): Map<String, String>
    {
        return mapOf(
                "timestamp" to timestamp.toString()
        )
    }

    override fun toString(): String
    {
        return "PushDto(timestamp=$timestamp)"
    }
}
