/*
 * Acts on a cancel from the non-card payment method action-required step. It settles the pending
 * non-card result as canceled, then cancels collection on the customer's behalf.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.emv.TransactionResult
import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Handles the received disposition for the non-card payment method action required state.
 */
internal class NonCardCancelDispositionAction(
    private val disposition: Disposition<Unit>,
    private val coordinator: PaymentCollectionCoordinator
) : () -> Unit {
    override fun invoke() {
        // Only Canceled is accepted here; any other disposition throws UNEXPECTED_SDK_ERROR and
        // nothing is completed or cancelled.
        if (disposition !is Disposition.Canceled) {
            throw TerminalException(
                TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                "Unexpected event for NonCardPaymentMethodActionRequired state."
            )
        }
        // Whatever waits on nonCardPaymentMethodResult gets a CANCELED result with a null second
        // argument. If the context or that result is null, this step is skipped and the cancel
        // below still runs.
        coordinator.paymentCollectionContext?.nonCardPaymentMethodResult
            ?.complete(TransactionResult(TransactionResult.Result.CANCELED, null))

        coordinator.cancelPaymentMethodCollectionViaCustomer()
    }
}
