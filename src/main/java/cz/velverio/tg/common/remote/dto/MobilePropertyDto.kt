/*
 * Wraps one non-null value of any type in a single-field data class.
 */
package cz.velverio.tg.common.remote.dto

data class MobilePropertyDto(
    private val value: Any
)
