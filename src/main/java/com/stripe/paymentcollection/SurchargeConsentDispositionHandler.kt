/*
 * Receives surcharge consent dispositions and defers them to SurchargeConsentDispositionAction.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.paymentcollection.surchargeconsent.SurchargeConsentResult

/**
 * Handles the received disposition for the surcharge consent.
 */
internal class SurchargeConsentDispositionHandler(
    private val coordinator: PaymentCollectionCoordinator,
    private val currentState: PaymentCollectionState
) : (Disposition<SurchargeConsentResult>) -> Unit {
    override fun invoke(disposition: Disposition<SurchargeConsentResult>) {
        // The action runs through runInState along with the state captured when this handler was
        // created.
        coordinator.runInState(currentState, SurchargeConsentDispositionAction(disposition, coordinator))
    }
}
