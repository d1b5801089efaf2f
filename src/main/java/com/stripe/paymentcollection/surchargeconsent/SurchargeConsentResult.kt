package com.stripe.paymentcollection.surchargeconsent

/**
 * The customer's answer to the surcharge notice.
 */
enum class SurchargeConsentResult {
    ACCEPTED,
    DECLINED,
}
