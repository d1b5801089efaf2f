package com.stripe.stripeterminal.external.models

/**
 * Why a reader connection ended.
 */
enum class DisconnectReason {
    UNKNOWN,
    DISCONNECT_REQUESTED,
    CONNECTION_LOST,
}
