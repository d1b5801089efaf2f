/*
 * Records the outcome of donation collection once the donation step ends. A completed disposition
 * logs the result, stores it on the state machine, then tells the listener. A canceled one stores
 * DonationResult.Skipped and does not notify the listener.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.paymentcollection.donation.DonationResult

/**
 * Called when the donation collection is completed or canceled.
 */
internal class DonationDispositionHandler(
    private val coordinator: PaymentCollectionCoordinator,
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext
) : (Disposition<DonationResult>) -> Unit {
    override fun invoke(disposition: Disposition<DonationResult>) {
        when (disposition) {
            is Disposition.Completed -> {
                coordinator.logger.i("Donation collection completed", "donationResult" to disposition.result)
                // The state machine receives the result before the listener is notified, so the
                // listener already sees the stored donation result.
                context.paymentCollectionStateMachine.setDonationResult(disposition.result)
                context.paymentCollectionListener.onDonationCollectionCompleted()
            }
            is Disposition.Canceled -> {
                coordinator.logger.i("Donation collection canceled")
                // A cancel still sets a result, Skipped, so the state machine gets a donation
                // outcome on both paths.
                context.paymentCollectionStateMachine.setDonationResult(DonationResult.Skipped)
            }
        }
    }
}
