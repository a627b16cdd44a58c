package cz.velverio.tg.common.remote.dto

/**
 * Data Transfer Object
 */
data class PatrolDefinitionDto(
    val id: Long?,
    val version: Int?,
    val name: String,
    val description: String?,
    val priority: Int,
    val firstPatrolTagServerId: Long?,
    val allowedPersonIds: List<Long>?
)
