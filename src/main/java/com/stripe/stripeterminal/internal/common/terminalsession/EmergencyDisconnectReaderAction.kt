package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

/**
 * Reports a failed connect, a failed reconnect or a disconnect to the status manager,
 * depending on the current connection status.
 */
internal class EmergencyDisconnectReaderAction(
    private val readerSession: ReaderSession,
    private val disconnectReason: DisconnectReason,
) : () -> Unit {

    override fun invoke() {
        // Which report is made depends only on the status at the time of the call; any other
        // status leaves it unchanged.
        when (readerSession.statusManager.connectionStatus) {
            ConnectionStatus.CONNECTING -> {
                // A failure while connecting is a failed connect, not a disconnect, because no
                // reader was connected yet.
                readerSession.statusManager.reportReaderConnectFailed(disconnectReason)
            }
            ConnectionStatus.RECONNECTING -> {
                readerSession.statusManager.reportReaderReconnectFailed(disconnectReason)
            }
            ConnectionStatus.CONNECTED -> {
                readerSession.statusManager.reportReaderDisconnected(disconnectReason)
            }
            else -> {
                // No action needed
            }
        }
    }
}
