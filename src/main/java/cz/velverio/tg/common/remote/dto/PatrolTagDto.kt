package cz.velverio.tg.common.remote.dto

/**
 * A Data Transfer Object for a patrol tag.
 */
data class PatrolTagDto(
    val id: Long?,
    val version: Int?,
    val name: String,
    val nfcTagId: Long?,
    val tagId: String?,
    val beaconId: String?,
    val beaconRadius: Int?,
    val level: Int?,
    val note: String?,
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Float?,
    val formDefinitionIds: ArrayList<Int>?
)
