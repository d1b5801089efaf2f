package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition

internal class NfcCollectionDispositionHandler(
    private val coordinator: PaymentCollectionCoordinator,
    private val currentState: PaymentCollectionState
) : (Disposition<Unit>) -> Unit {
    override fun invoke(disposition: Disposition<Unit>) {
        // Wraps the disposition in a cancel action and passes it to runInState with the state
        // captured at construction.
        coordinator.runInState(currentState, NfcCollectionCancelAction(disposition, coordinator))
    }
}
