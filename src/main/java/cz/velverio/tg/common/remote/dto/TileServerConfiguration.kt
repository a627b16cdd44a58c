package cz.velverio.tg.common.remote.dto

/**
 * Where the client loads its map tiles from.
 */
data class TileServerConfiguration(
    val url: String
)
