/*
 * Applies the customer's surcharge consent disposition. Cancel aborts payment method collection
 * via the customer. Completion hands the consent result to the coordinator.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.paymentcollection.surchargeconsent.SurchargeConsentResult

/**
 * Handles the received disposition for the surcharge consent.
 */
internal class SurchargeConsentDispositionAction(
    private val disposition: Disposition<SurchargeConsentResult>,
    private val coordinator: PaymentCollectionCoordinator
) : () -> Unit {
    override fun invoke() {
        when (disposition) {
            is Disposition.Canceled -> {
                coordinator.cancelPaymentMethodCollectionViaCustomer()
            }
            is Disposition.Completed -> {
                // The SurchargeConsentResult is passed as received; no check of its content
                // happens here.
                coordinator.setCompletedSurchargeConsent(disposition.result)
            }
        }
    }
}
