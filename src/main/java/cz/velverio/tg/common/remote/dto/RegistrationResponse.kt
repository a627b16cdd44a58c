package cz.velverio.tg.common.remote.dto

/**
 * A data transfer object for the registration response.
 *
 * This object carries the access token.
 */
data class RegistrationResponse(
    val accessToken: String
)
