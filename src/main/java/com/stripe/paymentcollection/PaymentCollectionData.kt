package com.stripe.paymentcollection

import com.stripe.currency.Amount

/**
 * The data a payment collection gathers; the card and PIN data in it are kept out of logs.
 */
data class PaymentCollectionData(
    val amount: Amount? = null,
    val onlineAuthorizationData: String? = null,
    val onlineAuthorizationResponse: String? = null,
    val finalTlvResponse: String? = null,
    val oobOnlinePinBlock: String? = null,
    val surchargeNotice: String? = null,
)
