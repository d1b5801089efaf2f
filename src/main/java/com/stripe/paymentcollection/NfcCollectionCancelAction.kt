/*
 * Acts on a disposition received while the NFC collection prompt is shown. A cancel becomes a
 * customer-initiated cancel of payment method collection.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

internal class NfcCollectionCancelAction(
    private val disposition: Disposition<Unit>,
    private val coordinator: PaymentCollectionCoordinator
) : () -> Unit {
    override fun invoke() {
        // Any disposition other than Canceled, such as Completed, is treated as an SDK error and
        // throws before the coordinator is touched.
        if (disposition !is Disposition.Canceled) {
            throw TerminalException(
                TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                "Unexpected event for PresentNfcCollectionEvent state."
            )
        }
        coordinator.cancelPaymentMethodCollectionViaCustomer()
    }
}
