package com.stripe.stripeterminal.internal.common

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason

/**
 * Holds the reader connection status; every failure or disconnect report leaves it NOT_CONNECTED
 * with the reason kept.
 */
class TerminalStatusManager {
    var connectionStatus: ConnectionStatus = ConnectionStatus.NOT_CONNECTED

    var lastDisconnectReason: DisconnectReason? = null
        private set

    fun reportReaderConnectFailed(reason: DisconnectReason) = disconnect(reason)

    fun reportReaderReconnectFailed(reason: DisconnectReason) = disconnect(reason)

    fun reportReaderDisconnected(reason: DisconnectReason) = disconnect(reason)

    private fun disconnect(reason: DisconnectReason) {
        connectionStatus = ConnectionStatus.NOT_CONNECTED
        lastDisconnectReason = reason
    }
}
