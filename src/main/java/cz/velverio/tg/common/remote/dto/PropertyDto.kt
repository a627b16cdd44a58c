package cz.velverio.tg.common.remote.dto

/**
 * A Data Transfer Object for a property.
 */
class PropertyDto<T>(
    val value: T
)
