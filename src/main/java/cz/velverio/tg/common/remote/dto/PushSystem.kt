package cz.velverio.tg.common.remote.dto

/**
 * A push system used by the client.
 */
enum class PushSystem {
    /**
     * Google Cloud Messaging.
     */
    GCM,

    /**
     * Standard websocket.
     */
    WEBSOCKET
}
