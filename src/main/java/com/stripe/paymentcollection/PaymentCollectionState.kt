package com.stripe.paymentcollection

/**
 * The screen a payment collection shows the customer.
 */
enum class PaymentCollectionState {
    NFC_COLLECTION,
    NON_CARD_PAYMENT_METHOD_SELECTION,
    NON_CARD_PAYMENT_METHOD_ACTION_REQUIRED,
    SURCHARGE_CONSENT,
    DONATION,
    CANCELED_BY_CUSTOMER,
}
