package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.common.TtpClient

/**
 * Attempts to cancel the in-progress collectPaymentMethod operation.
 */
internal suspend fun cancelCollectPaymentMethodRequest(
    client: TtpClient
) {
    // Only asks the service to cancel; the outcome comes through the pending collect call.
    client.cancelCollectPaymentMethod()
}
