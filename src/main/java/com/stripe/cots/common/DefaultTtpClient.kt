/*
 * Sends each request to the service as a method name plus a Bundle of arguments through
 * TtpConnectionManager.send, then decodes the returned bytes with the matching Wire response
 * adapter. discoverReader is the only call that connects first, so the other requests rely on a
 * connection made earlier; send throws IllegalStateException when no binder is held. Amounts
 * travel as the "amount" long in the currency's smallest unit plus the "currency" string, both
 * built by amountArgs.
 */
package com.stripe.cots.common

import android.content.Context
import android.os.Bundle
import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.aidlservice.TtpUxConfiguration
import com.stripe.cots.common.compatibility.PreFlightChecks
import com.stripe.currency.Amount
import com.stripe.logging.terminal.log.SimpleLogger

/**
 * The client of the Tap to Pay service on this device: it checks the device, then sends each
 * request to the service over its connection and decodes the service's answer.
 */
class DefaultTtpClient(
    private val context: Context,
    private val preFlightChecks: PreFlightChecks,
    private val connectionManager: TtpConnectionManager,
    private val logger: SimpleLogger<*, *>,
) : TtpClient {
    /**
     * Runs every pre-flight check, including NFC and the key store, since this client reads real
     * cards; null means the device passed.
     */
    override suspend fun checkDeviceCompatibility(): TtpError? = preFlightChecks.check()

    override suspend fun discoverReader(): TtpDiscoverReaderResponse {
        // Binding happens here; connect returns at once when already connected, so repeated
        // discoveries bind only once.
        connectionManager.connect()
        // An empty reply decodes to a response whose fields all hold their defaults.
        return TtpDiscoverReaderResponse.ADAPTER.decode(connectionManager.send("discoverReader"))
    }

    override suspend fun collectPaymentMethod(parameters: TtpCollectionParameters): TtpCollectPaymentMethodResponse =
        TtpCollectPaymentMethodResponse.ADAPTER.decode(
            connectionManager.send("collectPaymentMethod", amountArgs(parameters.amount))
        )

    override suspend fun cancelCollectPaymentMethod() {
        // The reply is discarded; only an exception thrown by send reaches the caller.
        connectionManager.send("cancelCollectPaymentMethod")
    }

    /**
     * Sends the same amount arguments as a payment collection.
     */
    override suspend fun collectPin(amount: Amount): TtpCollectPinResponse =
        TtpCollectPinResponse.ADAPTER.decode(connectionManager.send("collectPin", amountArgs(amount)))

    override suspend fun disconnectReader() {
        // Logs this app's package name with the disconnect.
        logger.d("Disconnecting reader", "package" to context.packageName)
        connectionManager.disconnect()
    }

    override suspend fun displaySurchargeConsent(
        amount: Amount,
        amountSurcharge: Amount,
        surchargeConsentNotice: String,
        uxConfig: TtpUxConfiguration?,
    ): TtpDisplaySurchargeConsentResponse {
        // Starts from the amount arguments and adds only the surcharge's value; the surcharge's
        // currency is not sent.
        val args = amountArgs(amount).apply {
            putLong("amountSurcharge", amountSurcharge.value)
            putString("surchargeConsentNotice", surchargeConsentNotice)
            // The configuration goes as its encoded proto bytes, and the key is absent when none
            // is given.
            uxConfig?.let { putByteArray("uxConfig", it.encode()) }
        }
        return TtpDisplaySurchargeConsentResponse.ADAPTER.decode(connectionManager.send("displaySurchargeConsent", args))
    }

    /**
     * Example: Amount(1500, "usd") becomes amount=1500 and currency="usd" in a fresh Bundle.
     */
    private fun amountArgs(amount: Amount) = Bundle().apply {
        putLong("amount", amount.value)
        putString("currency", amount.currency)
    }
}
