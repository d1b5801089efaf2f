package com.stripe.paymentcollection

import com.stripe.hardware.emv.TransactionResult
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.paymentcollection.surchargeconsent.SurchargeConsentResult
import com.stripe.stripeterminal.external.models.PaymentMethodType
import kotlinx.coroutines.CompletableDeferred

/**
 * Drives the customer-facing screens of the payment collection in [paymentCollectionContext]: the
 * dispositions of those screens act on the collection through it.
 */
internal class PaymentCollectionCoordinator(val logger: SimpleLogger<*, *>) {
    var paymentCollectionContext: PaymentCollectionContext? = null

    private val stateMachine: PaymentCollectionStateMachine?
        get() = paymentCollectionContext?.paymentCollectionStateMachine

    /**
     * Runs [action] only while the collection is still in [state], the state of the screen the
     * disposition comes from; a disposition of a screen already left is dropped.
     */
    fun runInState(state: PaymentCollectionState, action: () -> Unit) {
        val current = stateMachine?.state
        if (current == state) {
            action()
        } else {
            logger.w("Disposition dropped", "expected" to state, "current" to (current ?: "no collection"))
        }
    }

    fun cancelPaymentMethodCollectionViaCustomer() {
        logger.i("Payment method collection canceled by the customer")
        stateMachine?.cancelViaCustomer()
    }

    fun setSelectedNonCardPaymentMethod(paymentMethodType: PaymentMethodType) {
        stateMachine?.selectNonCardPaymentMethod(paymentMethodType)
    }

    fun setCompletedSurchargeConsent(result: SurchargeConsentResult) {
        stateMachine?.completeSurchargeConsent(result)
    }

    class PaymentCollectionContext(
        val paymentCollectionStateMachine: PaymentCollectionStateMachine,
        val paymentCollectionListener: PaymentCollectionListener,
        /** The result of a non-card payment, awaited while its action is required of the customer. */
        val nonCardPaymentMethodResult: CompletableDeferred<TransactionResult>? = null,
    )
}
