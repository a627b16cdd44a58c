/*
 * Lets a push flatten itself into string keys and string values.
 */
package cz.velverio.tg.common.remote.dto.push

/**
 * A push that can also be handed on as flat string extras.
 */
interface BackwardCompatiblePush
{
    fun toBackwardCompatibleExtras(): Map<String, String>
}
