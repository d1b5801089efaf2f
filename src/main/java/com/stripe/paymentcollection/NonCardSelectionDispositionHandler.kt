/*
 * Receives the selection-screen disposition and defers handling to
 * NonCardSelectionDispositionAction. It runs that action through the coordinator's runInState,
 * tied to the state this handler was built for. The event and context are carried through
 * unchanged for the action's cancel branch.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.stripeterminal.external.models.PaymentMethodType

/**
 * Handles the received disposition for the non-card payment method selection.
 */
internal class NonCardSelectionDispositionHandler(
    private val coordinator: PaymentCollectionCoordinator,
    private val currentState: PaymentCollectionState,
    private val userInteractionEvent: UserInteractionEvent,
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext
) : (Disposition<PaymentMethodType>) -> Unit {
    override fun invoke(disposition: Disposition<PaymentMethodType>) {
        // The action is built per disposition, so each invocation hands runInState a fresh action
        // bound to this disposition.
        coordinator.runInState(
            currentState,
            NonCardSelectionDispositionAction(
                disposition,
                coordinator,
                userInteractionEvent,
                context
            )
        )
    }
}
