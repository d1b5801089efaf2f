/*
 * Asks the Tap to Pay client to show a surcharge consent prompt for the cached payment amount,
 * returning its response.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.common.TtpClient
import com.stripe.currency.Amount

/**
 * This method signal to display surcharge and get consent
 */
internal suspend fun displaySurchargeConsentRequest(
    client: TtpClient,
    cached: TtpAdapter.CachedPayment,
    amountSurcharge: Amount,
    surchargeConsentNotice: String
): TtpDisplaySurchargeConsentResponse {
    // When getUxConfig() yields null, null is passed to the client as the UX config.
    val uxConfig = TapToPayUxConfigurationRepository.getUxConfig()?.toProto()
    return client.displaySurchargeConsent(
        cached.amount,
        amountSurcharge,
        surchargeConsentNotice,
        uxConfig
    )
}
