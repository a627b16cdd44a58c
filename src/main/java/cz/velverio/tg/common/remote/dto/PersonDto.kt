package cz.velverio.tg.common.remote.dto

/**
 * A Data Transfer Object for a person.
 */
data class PersonDto(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val patrolPin: String,
    val email: String?,
    val smsPhoneNumber: String?,
    val voicePhoneNumber: String?,
    val loginCardTagId: String?,
    val attendanceCardTagId: String?
)
