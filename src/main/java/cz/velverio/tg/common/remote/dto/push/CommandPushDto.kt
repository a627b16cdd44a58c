/*
 * Passes only its timestamp to PushDto and adds nothing else.
 */
package cz.velverio.tg.common.remote.dto.push

class CommandPushDto(timestamp: Long): PushDto(timestamp)
