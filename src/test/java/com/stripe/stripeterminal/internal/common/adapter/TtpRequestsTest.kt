/*
 * Runs the adapter's request functions against TTP clients made by TtpModule's generated
 * factories. BuildValues takes an SDK level and a list of ABIs, and the pre-flight checks built
 * from them decide whether discovery yields a reader; level 35 with arm64-v8a passes them. Tests
 * that collect a payment, ask for a PIN or show surcharge consent first run discoverReadersRequest
 * through connected. After a disconnect or reconnect, the same requests answer READER_NOT_ACTIVE.
 * Failures come back in a response's outcome or error field, while a reconnect without a
 * connection throws.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.content.pm.PackageManager
import com.stripe.core.device.BuildValues
import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse.Outcome
import com.stripe.cots.aidlservice.TtpError
import com.stripe.cots.common.DefaultTtpClient
import com.stripe.cots.common.SimulatedTtpClient
import com.stripe.cots.common.TtpCollectionParameters
import com.stripe.cots.common.compatibility.DefaultStrongBoxEnforcement
import com.stripe.currency.Amount
import com.stripe.stripeterminal.dagger.StubLoggerFactoryModule
import com.stripe.stripeterminal.dagger.TtpModule
import com.stripe.stripeterminal.dagger.TtpModule_ProvideDefaultTtpClientFactory
import com.stripe.stripeterminal.dagger.TtpModule_ProvideSimulatedTtpClientFactory
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import dagger.internal.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The request functions against the clients TtpModule builds through its factories.
 */
@RunWith(RobolectricTestRunner::class)
class TtpRequestsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val module = TtpModule()
    private val loggerFactory = StubLoggerFactoryModule.provideLoggerFactory()
    private val amount = Amount(1500, "usd")

    /**
     * Each call builds a fresh key generator and a fresh set of checks for the given build values,
     * using the module's own StrongBoxEnforcement provider.
     */
    private fun preFlightChecks(buildValues: BuildValues) = module.providePreFlightChecks(
        app, GlobalScope, buildValues, loggerFactory,
        module.providePreFlightKeyGenerator(app, buildValues, module.provideStrongBoxEnforcement(DefaultStrongBoxEnforcement()), loggerFactory),
    )

    /**
     * Provider { true } marks the adapter as included, and the default build values pass the
     * processor and Android version checks.
     */
    private fun simulatedClient(buildValues: BuildValues = BuildValues(35, listOf("arm64-v8a"))): SimulatedTtpClient =
        TtpModule_ProvideSimulatedTtpClientFactory.create(module, Provider { app }, Provider { true },
            Provider { preFlightChecks(buildValues) }, Provider { SimulatorConfigurationRepository() },
            Provider { Dispatchers.IO }, Provider { loggerFactory }).get()!!

    private fun defaultClient(buildValues: BuildValues): DefaultTtpClient =
        TtpModule_ProvideDefaultTtpClientFactory.create(module, Provider { app }, Provider { true },
            Provider { preFlightChecks(buildValues) }, Provider { Dispatchers.IO }, Provider { loggerFactory }).get()!!

    /**
     * Runs discovery once, so the client has an active reader before the test's own request.
     */
    private fun connected() = simulatedClient().also { runBlocking { discoverReadersRequest(it) } }

    @Test
    fun discoverFindsTheSimulatedReader() = runBlocking {
        val response = discoverReadersRequest(simulatedClient())
        assertEquals("SIMULATED-TTP", response.reader?.serialNumber)
        assertNull(response.error)
    }

    @Test
    fun collectReturnsTheConfiguredCardData() = runBlocking {
        val response = collectPaymentMethodRequest(connected(), TtpCollectionParameters(amount))
        assertEquals(Outcome.PROCEED_ONLINE, response.outcome)
        // The expected blob is the default card of a newly built SimulatorConfigurationRepository,
        // the same kind of configuration the simulated client is given.
        assertEquals(SimulatorConfigurationRepository().simulatorConfiguration.simulatedCard.emvBlob.blob, response.emvBlob)
    }

    @Test
    fun cancelDuringCollectionEndsItCanceled() = runBlocking {
        val client = connected()
        // Collection runs on Dispatchers.Default, so the runBlocking thread stays free to send
        // cancels while it waits.
        val collecting = async(Dispatchers.Default) { collectPaymentMethodRequest(client, TtpCollectionParameters(amount)) }
        // A cancel sent before collection starts has no effect on it (see the next test), so
        // cancels are repeated every 10 ms until the collection ends rather than sent once.
        while (!collecting.isCompleted) {
            cancelCollectPaymentMethodRequest(client)
            delay(10)
        }
        assertEquals(Outcome.CANCELED, collecting.await().outcome)
    }

    @Test
    fun cancelBeforeCollectionLeavesTheNextOneAlone() = runBlocking {
        val client = connected()
        // The earlier cancel finds no collection in progress and is not carried over, so the next
        // collection proceeds online.
        cancelCollectPaymentMethodRequest(client)
        assertEquals(Outcome.PROCEED_ONLINE, collectPaymentMethodRequest(client, TtpCollectionParameters(amount)).outcome)
    }

    @Test
    fun collectPinOnTheConnectedReader() = runBlocking {
        assertEquals(Outcome.PIN_COLLECTED, collectPinRequest(connected(), TtpAdapter.CachedPayment(amount)).outcome)
    }

    @Test
    fun surchargeConsentIsAccepted() = runBlocking {
        val response = displaySurchargeConsentRequest(connected(), TtpAdapter.CachedPayment(amount), Amount(30, "usd"), "2% surcharge")
        assertTrue(response.accepted)
    }

    @Test
    fun disconnectLeavesNoReaderToCollectWith() = runBlocking {
        val client = connected()
        disconnectReaderRequest(client)
        // After the disconnect the client has no active reader, so collection answers
        // READER_NOT_ACTIVE instead of throwing.
        assertEquals(Outcome.READER_NOT_ACTIVE, collectPaymentMethodRequest(client, TtpCollectionParameters(amount)).outcome)
    }

    @Test
    fun reconnectDropsTheConnection() = runBlocking {
        val client = connected()
        // reconnectReaderDisconnect ends the connection as disconnecting does, so the PIN request
        // then finds no active reader.
        reconnectReaderDisconnect(client)
        assertEquals(Outcome.READER_NOT_ACTIVE, collectPinRequest(client, TtpAdapter.CachedPayment(amount)).outcome)
    }

    @Test
    fun reconnectWithoutConnectionIsAnUnexpectedOperation() {
        // Throws UNEXPECTED_OPERATION as soon as it is created.
        val e = assertThrows(TerminalException::class.java) { ReconnectReaderMissingConnection() }
        assertEquals(TerminalErrorCode.UNEXPECTED_OPERATION, e.errorCode)
    }

    @Test
    fun incompatibleDeviceIsAnsweredWithoutDiscovery() = runBlocking {
        // The simulated client runs the same checks, so an x86_64-only device gets an error and no
        // reader.
        val x86 = discoverReadersRequest(simulatedClient(BuildValues(35, listOf("x86_64"))))
        assertNull(x86.reader)
        assertEquals(TtpError.Code.DISCOVERY_UNSUPPORTED_PROCESSOR, x86.error?.code)
        // SDK level 29 is reported as an unsupported Android version, ahead of the key store
        // problem that the last case shows.
        val oldAndroid = discoverReadersRequest(defaultClient(BuildValues(29, listOf("arm64-v8a"))))
        assertEquals(TtpError.Code.DISCOVERY_UNSUPPORTED_ANDROID_VERSION, oldAndroid.error?.code)
        // NFC is turned off only for the next request and then restored, so the last case gets
        // past the NFC check and reports missing key certificates.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, false)
        val noNfc = discoverReadersRequest(defaultClient(BuildValues(35, listOf("arm64-v8a"))))
        assertEquals(TtpError.Code.DISCOVERY_MISSING_NFC_READER, noNfc.error?.code)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // This host has no Android key store, so the key the reader needs cannot be made.
        val noKeyStore = discoverReadersRequest(defaultClient(BuildValues(35, listOf("arm64-v8a"))))
        assertEquals(TtpError.Code.DISCOVERY_MISSING_KEY_CERTIFICATES, noKeyStore.error?.code)
    }
}
