package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.common.TtpClient

/**
 * This method disconnects from the Tap to Pay reader
 */
internal suspend fun disconnectReaderRequest(client: TtpClient) {
    // Disconnect goes straight to the client with no local state change.
    client.disconnectReader()
}
