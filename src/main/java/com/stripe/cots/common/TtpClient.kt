package com.stripe.cots.common

import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.aidlservice.TtpUxConfiguration
import com.stripe.currency.Amount

/**
 * The client side of the Tap to Pay service: one call per request the reader adapter makes.
 */
interface TtpClient {
    /** The first reason this device cannot run Tap to Pay, or null when it can. */
    suspend fun checkDeviceCompatibility(): TtpError?

    suspend fun discoverReader(): TtpDiscoverReaderResponse

    suspend fun collectPaymentMethod(parameters: TtpCollectionParameters): TtpCollectPaymentMethodResponse

    suspend fun cancelCollectPaymentMethod()

    suspend fun collectPin(amount: Amount): TtpCollectPinResponse

    suspend fun disconnectReader()

    suspend fun displaySurchargeConsent(
        amount: Amount,
        amountSurcharge: Amount,
        surchargeConsentNotice: String,
        uxConfig: TtpUxConfiguration?,
    ): TtpDisplaySurchargeConsentResponse
}
