package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.common.TtpClient

/**
 * Reconnect handling only drops the current Tap to Pay connection.
 */
internal suspend fun reconnectReaderDisconnect(client: TtpClient) {
    // Disconnect from Tap to Pay reader
    client.disconnectReader()
}
