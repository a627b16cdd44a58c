package cz.velverio.tg.common.remote.dto

/**
 * Configuration of various systems needed to run the client.
 */
data class SystemConfigurationDto(
    val pushSystem: PushSystem,
    val tileServer: TileServerConfiguration
)
