/*
 * Tells the donation handler whether the charge attempt succeeded, for the given PaymentIntent id.
 * The success flag is derived from the attempt type, logged, then broadcast. Failures thrown
 * inside are logged rather than propagated to the caller.
 */
package com.stripe.paymentcollection

import com.stripe.paymentcollection.donation.DonationCollectionCommunicationHandler
import com.stripe.transaction.ChargeAttempt
import kotlinx.coroutines.CoroutineScope

internal suspend fun PaymentCollectionCoordinator.broadcastDonationConfirmationIfNeeded(
    scope: CoroutineScope,
    attempt: ChargeAttempt,
    paymentIntentId: String,
    handler: DonationCollectionCommunicationHandler
) {
    runCatching {
        // Only SuccessfulCharge and SuccessfulNonCardCharge count as success. Any other
        // ChargeAttempt, failed or otherwise, broadcasts false.
        val success = when (attempt) {
            is ChargeAttempt.CompletedAttempt.SuccessfulCharge -> true
            is ChargeAttempt.CompletedAttempt.SuccessfulNonCardCharge -> true
            else -> false
        }
        logger.i("Broadcasting donation confirmation", "success" to success, "paymentIntentId" to paymentIntentId)
        handler.broadcastDonationConfirmation(success, paymentIntentId)
    }.onFailure {
        logger.e("Failed to broadcast donation confirmation", "exception" to it)
    }
}
