package example

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.s.ipc.BinderCalls
import com.sdk.rpc.read
import com.stripe.activate.dagger.NotEmbeddedActivationInfoProviderModule_ProvideActivationInfoProviderFactory
import com.stripe.core.device.BuildValues
import com.stripe.stripeterminal.dagger.ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory
import com.stripe.stripeterminal.internal.common.adapter.dagger.MposAdaptersModule_BindFirmwareStackTraceHandlerFactory
import com.stripe.stripeterminal.internal.common.adapter.dagger.MposAdaptersModule_ProvidesEncryptionHandlerFactory
import com.stripe.stripeterminal.internal.common.adapter.dagger.MposAdaptersModule_ProvidesMissingKeyHandlerFactory
import com.stripe.stripeterminal.internal.common.adapter.dagger.MposAdaptersModule_ProvidesObservabilityHandlerFactory
import com.stripe.stripeterminal.internal.common.adapter.dagger.MposAdaptersModule_ProvidesReaderStatusHandlerFactory
import com.stripe.stripeterminal.internal.common.adapter.dagger.SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.stripeterminal.taptopay.TapToPay
import com.talrolio.mpos.sdk.security.Connect
import com.stripe.cots.aidlservice.TtpService
import com.stripe.cots.common.DefaultTtpClient
import com.stripe.cots.common.ExpiringValueFactory
import com.stripe.cots.common.SimulatedTtpClient
import com.stripe.cots.common.TtpClient
import com.stripe.cots.common.TtpCollectionParameters
import com.stripe.cots.common.compatibility.DefaultStrongBoxEnforcement
import com.stripe.cots.lpmuiplatform.PaymentMethodSpecsContentProvider
import com.stripe.currency.Amount
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.stripeterminal.dagger.TtpModule
import com.stripe.stripeterminal.dagger.TtpModule_ProvideDefaultTtpClientFactory
import com.stripe.stripeterminal.dagger.TtpModule_ProvideSimulatedTtpClientFactory
import com.stripe.stripeterminal.internal.common.ActiveConnectionTypeProvider
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.ReconnectReaderMissingConnection
import com.stripe.stripeterminal.internal.common.adapter.TtpAdapter
import com.stripe.stripeterminal.internal.common.adapter.cancelCollectPaymentMethodRequest
import com.stripe.stripeterminal.internal.common.adapter.collectPaymentMethodRequest
import com.stripe.stripeterminal.internal.common.adapter.collectPinRequest
import com.stripe.stripeterminal.internal.common.adapter.dagger.SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory
import com.stripe.stripeterminal.internal.common.adapter.disconnectReaderRequest
import com.stripe.stripeterminal.internal.common.adapter.discoverReadersRequest
import com.stripe.stripeterminal.internal.common.adapter.displaySurchargeConsentRequest
import com.stripe.stripeterminal.internal.common.adapter.reconnectReaderDisconnect
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.terminal.appinfo.ApplicationInformationProvider
import com.stripe.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.TransactionLocaleRepository
import com.stripe.transaction.TransactionRepository
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Android host start of the Tap to Pay service side: Robolectric creates and binds
 * TtpService and creates PaymentMethodSpecsContentProvider from the library manifest; the example
 * does the Dagger component's part, building TtpModule's providers through their generated
 * factories, and runs every request function against the clients it gets. Arguments:
 * [AMOUNT [CURRENCY]], 1000 usd by default.
 */
@RunWith(RobolectricTestRunner::class)
class TtpServiceExample {
    @Test
    fun run() {
        val args = ExampleLauncher.args()
        val amount = Amount(args.getOrNull(0)?.toLong() ?: 1000L, args.getOrNull(1) ?: "usd")
        val app = RuntimeEnvironment.getApplication()
        val logger = object : SimpleLogger<Any, Any> {
            override fun d(message: String?, vararg keyValuePairs: Pair<String, Any>) =
                println("  log: $message ${keyValuePairs.joinToString { "${it.first}=${it.second}" }}")
        }
        val loggerFactory = LoggerFactory { logger }

        // The host: Android creates the service and the provider the manifest declares.
        val intent = Intent().setClassName(app, TtpService::class.java.name)
        val service = Robolectric.buildService(TtpService::class.java, intent).create().bind().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, TtpService::class.java), service.onBind(intent))
        println("service: ${service.javaClass.simpleName} created and bound")
        val provider = Robolectric.buildContentProvider(PaymentMethodSpecsContentProvider::class.java)
            .create("com.talrolio.mpos.sdk.paymentmethodspecs").get()
        println("provider: ${provider.javaClass.simpleName} created")
        report("provider query") { provider.query(android.net.Uri.parse("content://com.talrolio.mpos.sdk.paymentmethodspecs/specs"), null, null, null, null) }
        // The device: it has an NFC reader and runs on arm64 with API 35.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val buildValues = BuildValues(sdkInt = 35, supportedAbis = listOf("arm64-v8a"))

        // The component's part: each binding once, through the generated factory where there is one.
        val module = TtpModule()
        val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val isTtpIncluded = module.isTtpAdapterIncluded(app)
        println("TTP included (manifest declares TtpService): $isTtpIncluded")
        val keyGenerator = module.providePreFlightKeyGenerator(app, buildValues,
            module.provideStrongBoxEnforcement(DefaultStrongBoxEnforcement()), loggerFactory)
        val preFlightChecks = module.providePreFlightChecks(app, appScope, buildValues, loggerFactory, keyGenerator)
        val simulatedClient = TtpModule_ProvideSimulatedTtpClientFactory.create(module, Provider { app },
            Provider { isTtpIncluded }, Provider { preFlightChecks },
            SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory.create(),
            Provider { Dispatchers.IO }, Provider { loggerFactory }).get()
        val defaultClient = TtpModule_ProvideDefaultTtpClientFactory.create(module, Provider { app },
            Provider { isTtpIncluded }, Provider { preFlightChecks }, Provider { Dispatchers.IO },
            Provider { loggerFactory }).get()
        assertNotNull(simulatedClient)
        assertNotNull(defaultClient)
        val statusManager = TerminalStatusManager()
        val nfcAntennaLogger = module.provideNfcAntennaLogger(app, buildValues, loggerFactory)
        val simulatedAdapter = module.provideSimulatedTtpAdapter(ApplicationInformationProvider(), simulatedClient,
            statusManager, ActiveConnectionTypeProvider(), FeatureFlagsRepository(), appScope, nfcAntennaLogger,
            loggerFactory, SettingsRepository(), TransactionRepository(), ExpiringValueFactory(),
            SessionTokenRepository(), LocaleConfigRepository(), TransactionLocaleRepository(), ResourceRepository())
        val adapter = module.provideTtpAdapter(ApplicationInformationProvider(), defaultClient,
            statusManager, ActiveConnectionTypeProvider(), FeatureFlagsRepository(), appScope, nfcAntennaLogger,
            loggerFactory, SettingsRepository(), TransactionRepository(), ExpiringValueFactory(),
            SessionTokenRepository(), LocaleConfigRepository(), TransactionLocaleRepository(), ResourceRepository())
        val adapters = listOf(simulatedAdapter, adapter)
        val otherBindings = listOf(
            MposAdaptersModule_BindFirmwareStackTraceHandlerFactory.create(), MposAdaptersModule_ProvidesEncryptionHandlerFactory.create(),
            MposAdaptersModule_ProvidesMissingKeyHandlerFactory.create(), MposAdaptersModule_ProvidesObservabilityHandlerFactory.create(),
            MposAdaptersModule_ProvidesReaderStatusHandlerFactory.create(), SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory.create(),
            ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory.create(),
        ).map { it.get()!!.javaClass.simpleName }
        println("other bindings: $otherBindings, activation: ${NotEmbeddedActivationInfoProviderModule_ProvideActivationInfoProviderFactory.create().get().get()}")
        println("adapters: ${adapters.map { "${it?.ttpClient?.javaClass?.simpleName} (timeout ${it?.defaultTimeout})" }}")

        println("simulated client:")
        runRequests(simulatedClient!!, amount)
        println("default client:")
        runRequests(defaultClient!!, amount)
        report("default client discoverReader past the device check") { onHost { defaultClient.discoverReader() } }
        report("ReconnectReaderMissingConnection") { ReconnectReaderMissingConnection() }
        BinderCalls.runWithCaller(app) { caller ->
            println("caller identity: $caller")
            report("RpcRequestReader.read") { read(caller, RpcRequest()) }
        }
        println("in the Tap to Pay process: ${TapToPay.isInTapToPayProcess()}")
        report("security.Connect digest") { Connect().digest(byteArrayOf(1, 2, 3)) }
        appScope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
    }

    private fun runRequests(client: TtpClient, amount: Amount) {
        val discovered = onHost { discoverReadersRequest(client) }
        println("  discoverReadersRequest: reader=${discovered.reader?.serialNumber} error=${discovered.error?.code}")
        if (discovered.error != null) return
        val collected = onHost { collectPaymentMethodRequest(client, TtpCollectionParameters(amount)) }
        println("  collectPaymentMethodRequest: ${collected.outcome}, emvBlob ${collected.emvBlob.length / 2} bytes")
        val canceled = onHost {
            val collecting = GlobalScope.async { collectPaymentMethodRequest(client, TtpCollectionParameters(amount)) }
            delay(50)
            cancelCollectPaymentMethodRequest(client)
            collecting.await()
        }
        println("  cancelCollectPaymentMethodRequest during a collection: ${canceled.outcome}")
        val cached = TtpAdapter.CachedPayment(amount)
        println("  collectPinRequest: ${onHost { collectPinRequest(client, cached) }.outcome}")
        val consent = onHost { displaySurchargeConsentRequest(client, cached, Amount(amount.value / 50, amount.currency), "A 2% surcharge applies") }
        println("  displaySurchargeConsentRequest: accepted=${consent.accepted}")
        onHost { reconnectReaderDisconnect(client) }
        println("  reconnectReaderDisconnect: done")
        onHost { discoverReadersRequest(client); disconnectReaderRequest(client) }
        println("  disconnectReaderRequest: done")
    }

    /** Runs a request off the main thread while the main looper delivers the service connection. */
    private fun <T> onHost(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { result.await() }
    }

    private fun report(what: String, block: () -> Any?) {
        val outcome = runCatching(block)
        println("$what: " + outcome.fold({ "$it" }, { "stops: ${it.javaClass.simpleName}: ${it.message}" }))
    }
}
