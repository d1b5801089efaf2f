/*
 * Acts on the customer's choice in the non-card method selection screen. Completed stores the
 * chosen PaymentMethodType on the coordinator. Canceled either ends collection or goes back to
 * card collection, depending on the offered method types.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.stripeterminal.external.models.PaymentMethodType

/**
 * Handles the received disposition for the non-card payment method selection.
 */
internal class NonCardSelectionDispositionAction(
    private val disposition: Disposition<PaymentMethodType>,
    private val coordinator: PaymentCollectionCoordinator,
    private val userInteractionEvent: UserInteractionEvent,
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext
) : () -> Unit {
    override fun invoke() {
        when (disposition) {
            is Disposition.Completed -> {
                coordinator.setSelectedNonCardPaymentMethod(disposition.result)
            }
            is Disposition.Canceled -> {
                // The event must be a PresentNonCardPaymentMethodsSelectionEvent, otherwise the
                // cast throws. When isOnlyNonCardPaymentMethodTypes() holds for its offered types,
                // there is no card path to return to.
                if ((userInteractionEvent as PresentNonCardPaymentMethodsSelectionEvent)
                        .model
                        .paymentMethodTypes
                        .isOnlyNonCardPaymentMethodTypes()
                ) {
                    coordinator.cancelPaymentMethodCollectionViaCustomer()
                } else {
                    // This branch is reached when the offered types do not pass that check, so a
                    // cancel here sends the customer back to card collection instead of ending the
                    // payment.
                    context.paymentCollectionStateMachine.returnToCardPaymentMethodCollection()
                }
            }
        }
    }
}
