/*
 * Describes a standalone task status, flagging whether it is terminal.
 */
package cz.velverio.tg.common.remote.dto

data class StandaloneTaskStatusTypeDto(
    val id: Long,
    val version: Int?,
    val name: String,
    val terminal: Boolean
)
