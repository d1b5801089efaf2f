/*
 * Checks that EmergencyDisconnectReaderAction marks a connecting, reconnecting or connected reader
 * as NOT_CONNECTED with the given reason. It also checks that no reason is recorded when the
 * reader was already not connected.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EmergencyDisconnectReaderActionTest {
    /**
     * Each run gets a new status manager, so no status or reason carries over between cases.
     */
    private fun runFrom(status: ConnectionStatus): TerminalStatusManager {
        val statusManager = TerminalStatusManager().apply { connectionStatus = status }
        EmergencyDisconnectReaderAction(ReaderSession(statusManager), DisconnectReason.CONNECTION_LOST)()
        return statusManager
    }

    @Test
    fun connectedOrConnectingReaderIsReportedAndIdleOneIsLeftAlone() {
        for (status in listOf(ConnectionStatus.CONNECTING, ConnectionStatus.RECONNECTING, ConnectionStatus.CONNECTED)) {
            val statusManager = runFrom(status)
            assertEquals(ConnectionStatus.NOT_CONNECTED, statusManager.connectionStatus)
            assertEquals(DisconnectReason.CONNECTION_LOST, statusManager.lastDisconnectReason)
        }
        // Starting from NOT_CONNECTED, the reason stays null.
        assertNull(runFrom(ConnectionStatus.NOT_CONNECTED).lastDisconnectReason)
    }
}
