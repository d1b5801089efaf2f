package com.stripe.cots.common

import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse.Outcome
import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.aidlservice.TtpReader
import com.stripe.cots.aidlservice.TtpUxConfiguration
import com.stripe.cots.common.compatibility.PreFlightChecks
import com.stripe.currency.Amount
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A client whose reader is simulated: the simulated card is tapped [TAP_DELAY_MS] after a
 * collection starts, unless the collection is canceled first, and its EMV data comes from
 * [simulatedEmvBlobProvider] at each collection. The customer accepts every prompt.
 */
class SimulatedTtpClient(
    private val preFlightChecks: PreFlightChecks,
    private val simulatedEmvBlobProvider: () -> String,
    private val connectionManager: TtpConnectionManager,
) : TtpClient {
    @Volatile
    private var pendingCancel: CompletableDeferred<Unit>? = null

    /** A simulated reader reads no real card, so the NFC and key-store checks are skipped. */
    override suspend fun checkDeviceCompatibility(): TtpError? = preFlightChecks.check(readsCards = false)

    override suspend fun discoverReader(): TtpDiscoverReaderResponse {
        connectionManager.connect()
        return TtpDiscoverReaderResponse(reader = TtpReader(serialNumber = SIMULATED_SERIAL_NUMBER))
    }

    override suspend fun collectPaymentMethod(parameters: TtpCollectionParameters): TtpCollectPaymentMethodResponse {
        if (!connectionManager.isConnected) return TtpCollectPaymentMethodResponse(outcome = Outcome.READER_NOT_ACTIVE)
        if (parameters.amount.value <= 0) return TtpCollectPaymentMethodResponse(outcome = Outcome.INVALID_REQUEST_PARAMETERS)
        val cancel = CompletableDeferred<Unit>().also { pendingCancel = it }
        val canceled = withTimeoutOrNull(TAP_DELAY_MS) { cancel.await() } != null
        pendingCancel = null
        return if (canceled) {
            TtpCollectPaymentMethodResponse(outcome = Outcome.CANCELED)
        } else {
            TtpCollectPaymentMethodResponse(outcome = Outcome.PROCEED_ONLINE, emvBlob = simulatedEmvBlobProvider())
        }
    }

    /** Cancels the collection in progress; with none in progress there is nothing to cancel. */
    override suspend fun cancelCollectPaymentMethod() {
        pendingCancel?.complete(Unit)
    }

    override suspend fun collectPin(amount: Amount): TtpCollectPinResponse =
        TtpCollectPinResponse(
            outcome = if (connectionManager.isConnected) Outcome.PIN_COLLECTED else Outcome.READER_NOT_ACTIVE
        )

    override suspend fun disconnectReader() {
        pendingCancel?.complete(Unit)
        connectionManager.disconnect()
    }

    override suspend fun displaySurchargeConsent(
        amount: Amount,
        amountSurcharge: Amount,
        surchargeConsentNotice: String,
        uxConfig: TtpUxConfiguration?,
    ): TtpDisplaySurchargeConsentResponse =
        TtpDisplaySurchargeConsentResponse(accepted = connectionManager.isConnected)

    private companion object {
        const val SIMULATED_SERIAL_NUMBER = "SIMULATED-TTP"
        const val TAP_DELAY_MS = 200L
    }
}
