/*
 * Holds the current screen of one payment collection and the customer's answers. No method checks
 * the state it moves from, so callers such as the coordinator's runInState decide whether a move
 * may happen.
 */
package com.stripe.paymentcollection

import com.stripe.paymentcollection.donation.DonationResult
import com.stripe.paymentcollection.surchargeconsent.SurchargeConsentResult
import com.stripe.stripeterminal.external.models.PaymentMethodType

/**
 * The state of one payment collection and the customer's answers so far.
 */
class PaymentCollectionStateMachine(initialState: PaymentCollectionState = PaymentCollectionState.NFC_COLLECTION) {
    /**
     * Only the methods below change the state; a new machine starts at NFC_COLLECTION unless
     * another state is given.
     */
    var state: PaymentCollectionState = initialState
        private set

    var donationResult: DonationResult? = null
        private set

    var selectedNonCardPaymentMethod: PaymentMethodType? = null
        private set

    var surchargeConsentResult: SurchargeConsentResult? = null
        private set

    fun setDonationResult(result: DonationResult) {
        donationResult = result
    }

    /**
     * Leaves selectedNonCardPaymentMethod as it was; only the screen changes.
     */
    fun returnToCardPaymentMethodCollection() {
        state = PaymentCollectionState.NFC_COLLECTION
    }

    fun selectNonCardPaymentMethod(paymentMethodType: PaymentMethodType) {
        selectedNonCardPaymentMethod = paymentMethodType
        // Records the pick before moving to the action-required screen.
        state = PaymentCollectionState.NON_CARD_PAYMENT_METHOD_ACTION_REQUIRED
    }

    /** An accepted surcharge goes on to the card; a declined one ends the collection. */
    fun completeSurchargeConsent(result: SurchargeConsentResult) {
        surchargeConsentResult = result
        // The answer is stored either way. For example, DECLINED stores DECLINED and moves to
        // CANCELED_BY_CUSTOMER.
        state = if (result == SurchargeConsentResult.ACCEPTED) PaymentCollectionState.NFC_COLLECTION
        else PaymentCollectionState.CANCELED_BY_CUSTOMER
    }

    fun cancelViaCustomer() {
        state = PaymentCollectionState.CANCELED_BY_CUSTOMER
    }
}
