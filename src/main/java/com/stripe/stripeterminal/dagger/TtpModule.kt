/*
 * Builds the tap-to-pay object graph: a presence check, two clients (simulated and real), the
 * adapters that wrap them, and the pre-flight device checks the clients share. The presence check
 * reads the app's own manifest. When the TtpService is not declared, both clients are null, and
 * both adapter providers then return null as well. StrongBoxEnforcement feeds the
 * PreFlightKeyGenerator, which feeds PreFlightChecks, which both clients take. Clients are
 * singletons, while adapters are unscoped, so every injection of a TtpAdapter builds a new adapter
 * around the same shared client.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.scottyab.rootbeer.RootBeer
import com.stripe.core.device.BuildValues
import com.stripe.cots.common.DefaultTtpClient
import com.stripe.cots.common.ExpiringValueFactory
import com.stripe.cots.common.NfcAntennaLogger
import com.stripe.cots.common.SimulatedTtpClient
import com.stripe.cots.common.TtpClient
import com.stripe.cots.common.TtpConnectionManager
import com.stripe.cots.common.compatibility.AndroidPreFlightKeyGenerator
import com.stripe.cots.common.compatibility.DefaultStrongBoxEnforcement
import com.stripe.cots.common.compatibility.PreFlightChecks
import com.stripe.cots.common.compatibility.PreFlightKeyGenerator
import com.stripe.cots.common.compatibility.StrongBoxEnforcement
import com.stripe.jvmcore.dagger.AppScope
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.dagger.IsTtpIncluded
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.internal.common.ActiveConnectionTypeProvider
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository
import com.stripe.stripeterminal.internal.common.adapter.TtpAdapter
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.terminal.appinfo.ApplicationInformationProvider
import com.stripe.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.TransactionLocaleRepository
import com.stripe.transaction.TransactionRepository
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@Module
internal class TtpModule {

    /**
     * Singleton so the package manager is queried once per component; every other TTP provider
     * keys off this flag.
     */
    @IsTtpIncluded
    @Provides
    @Singleton
    fun isTtpAdapterIncluded(
        @ForApplication context: Context
    ): Boolean {
        // GET_SERVICES makes PackageInfo.services list the service components declared for this
        // package; without the flag the array is not filled in.
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName, PackageManager.GET_SERVICES
        )
        // Android leaves services null when none are returned, so null is treated as an empty
        // array and the result is false.
        val enabledServices = packageInfo.services ?: emptyArray()
        // Matches the exact fully qualified class name, so a renamed or differently packaged
        // service counts as not included.
        return enabledServices.any { serviceInfo ->
            serviceInfo.name == "com.stripe.cots.aidlservice.TtpService"
        }
    }

    /**
     * Unscoped, so each consumer gets its own NfcAntennaLogger, and each one creates its own
     * logger from the factory.
     */
    @Provides
    fun provideNfcAntennaLogger(
        @ForApplication applicationContext: Context,
        buildValues: BuildValues,
        loggerFactory: LoggerFactory,
    ): NfcAntennaLogger =
        NfcAntennaLogger(
            context = applicationContext,
            sdkInt = buildValues.sdkInt,
            logger = loggerFactory.create(NfcAntennaLogger::class),
        )

    /**
     * Binds the StrongBoxEnforcement interface to DefaultStrongBoxEnforcement, which Dagger must
     * be able to construct by injection.
     */
    @Provides
    fun provideStrongBoxEnforcement(
        defaultStrongBoxEnforcement: DefaultStrongBoxEnforcement,
    ): StrongBoxEnforcement =
        defaultStrongBoxEnforcement

    /**
     * Its TtpConnectionManager is separate from the default client's and is flagged with
     * useSimulatedTtpService = true and its own clientName. The two clients therefore do not share
     * a connection.
     */
    @Provides
    @Singleton
    fun provideSimulatedTtpClient(
        @ForApplication applicationContext: Context,
        @IsTtpIncluded isTtpIncluded: Boolean,
        preFlightChecks: PreFlightChecks,
        simulatorConfigurationRepository: SimulatorConfigurationRepository,
        @IO dispatcher: CoroutineDispatcher,
        loggerFactory: LoggerFactory,
    ): SimulatedTtpClient? {
        // Without the service in the manifest there is nothing to bind to, so null is provided and
        // any consumer must handle it.
        if (!isTtpIncluded) {
            return null
        }

        // The EMV blob provider is a lambda, so the simulator configuration is read each time a
        // blob is requested, not once at construction. Configuration changes made after this
        // singleton is built therefore still reach the client.
        return SimulatedTtpClient(
            preFlightChecks = preFlightChecks,
            simulatedEmvBlobProvider = {
                val simulatorConfiguration = simulatorConfigurationRepository.simulatorConfiguration
                simulatorConfiguration.simulatedCard.emvBlob.blob
            },
            connectionManager = TtpConnectionManager(
                context = applicationContext,
                dispatcher = dispatcher,
                loggerFactory = loggerFactory,
                clientName = "SimulatedTtpClient",
                useSimulatedTtpService = true
            )
        )
    }

    /**
     * Mirrors the simulated client with useSimulatedTtpService = false. It also receives the
     * application context and a dedicated logger.
     */
    @Provides
    @Singleton
    fun provideDefaultTtpClient(
        @ForApplication applicationContext: Context,
        @IsTtpIncluded isTtpIncluded: Boolean,
        preFlightChecks: PreFlightChecks,
        @IO dispatcher: CoroutineDispatcher,
        loggerFactory: LoggerFactory,
    ): DefaultTtpClient? {
        // Returns null under the same condition as the simulated client, so the two are either
        // both present or both absent.
        if (!isTtpIncluded) {
            return null
        }

        return DefaultTtpClient(
            context = applicationContext,
            preFlightChecks = preFlightChecks,
            connectionManager = TtpConnectionManager(
                context = applicationContext,
                dispatcher = dispatcher,
                loggerFactory = loggerFactory,
                clientName = "DefaultTtpClient",
                useSimulatedTtpService = false
            ),
            logger = loggerFactory.create(DefaultTtpClient::class)
        )
    }

    /**
     * Shared builder for both adapter providers. It takes the base TtpClient type so that either
     * the simulated or the default client can be passed in.
     */
    private fun createTtpAdapter(
        applicationInformationProvider: ApplicationInformationProvider,
        ttpClient: TtpClient?,
        terminalStatusManager: TerminalStatusManager,
        activeConnectionTypeProvider: ActiveConnectionTypeProvider,
        featureFlagsRepository: FeatureFlagsRepository,
        appScope: CoroutineScope,
        nfcAntennaLogger: NfcAntennaLogger,
        settingsRepository: SettingsRepository,
        transactionRepository: TransactionRepository,
        expiringValueFactory: ExpiringValueFactory,
        sessionTokenRepository: SessionTokenRepository,
        localeConfigRepository: LocaleConfigRepository,
        transactionLocaleRepository: TransactionLocaleRepository,
        resourceRepository: ResourceRepository,
        loggerFactory: LoggerFactory
    ): TtpAdapter? {
        // A null client means tap-to-pay is not included, and null propagates to the adapter
        // consumers.
        if (ttpClient == null) return null

        // The adapter is tied to the process-wide lifecycle owner, not to any activity. Its
        // default timeout is fixed here at 60 seconds.
        return TtpAdapter(
            applicationInformationProvider = applicationInformationProvider,
            ttpClient = ttpClient,
            statusProvider = terminalStatusManager,
            activeConnectionTypeProvider = activeConnectionTypeProvider,
            featureFlagsRepository = featureFlagsRepository,
            appScope = appScope,
            nfcAntennaLogger = nfcAntennaLogger,
            lifecycleOwner = ProcessLifecycleOwner.get(),
            defaultTimeout = 60.toDuration(DurationUnit.SECONDS),
            settingsRepository = settingsRepository,
            transactionRepository = transactionRepository,
            expiringValueFactory = expiringValueFactory,
            sessionTokenRepository = sessionTokenRepository,
            localeConfigRepository = localeConfigRepository,
            transactionLocaleRepository = transactionLocaleRepository,
            resourceRepository = resourceRepository,
            logger = loggerFactory.create(TtpAdapter::class),
        )
    }

    /**
     * Unscoped, so each injection site gets a new adapter. They all wrap the one singleton
     * SimulatedTtpClient.
     */
    @Provides
    fun provideSimulatedTtpAdapter(
        applicationInformationProvider: ApplicationInformationProvider,
        simulatedTtpClient: SimulatedTtpClient?,
        terminalStatusManager: TerminalStatusManager,
        activeConnectionTypeProvider: ActiveConnectionTypeProvider,
        featureFlagsRepository: FeatureFlagsRepository,
        @AppScope appScope: CoroutineScope,
        nfcAntennaLogger: NfcAntennaLogger,
        loggerFactory: LoggerFactory,
        settingsRepository: SettingsRepository,
        transactionRepository: TransactionRepository,
        expiringValueFactory: ExpiringValueFactory,
        sessionTokenRepository: SessionTokenRepository,
        localeConfigRepository: LocaleConfigRepository,
        transactionLocaleRepository: TransactionLocaleRepository,
        resourceRepository: ResourceRepository,
    ): TtpAdapter? =
        createTtpAdapter(
            applicationInformationProvider = applicationInformationProvider,
            ttpClient = simulatedTtpClient,
            terminalStatusManager = terminalStatusManager,
            activeConnectionTypeProvider = activeConnectionTypeProvider,
            featureFlagsRepository = featureFlagsRepository,
            appScope = appScope,
            nfcAntennaLogger = nfcAntennaLogger,
            settingsRepository = settingsRepository,
            transactionRepository = transactionRepository,
            expiringValueFactory = expiringValueFactory,
            sessionTokenRepository = sessionTokenRepository,
            localeConfigRepository = localeConfigRepository,
            transactionLocaleRepository = transactionLocaleRepository,
            resourceRepository = resourceRepository,
            loggerFactory = loggerFactory
        )

    /**
     * Same as the simulated variant but wraps the singleton DefaultTtpClient. The two adapter
     * providers differ only in which client they pass.
     */
    @Provides
    fun provideTtpAdapter(
        applicationInformationProvider: ApplicationInformationProvider,
        defaultTtpClient: DefaultTtpClient?,
        terminalStatusManager: TerminalStatusManager,
        activeConnectionTypeProvider: ActiveConnectionTypeProvider,
        featureFlagsRepository: FeatureFlagsRepository,
        @AppScope appScope: CoroutineScope,
        nfcAntennaLogger: NfcAntennaLogger,
        loggerFactory: LoggerFactory,
        settingsRepository: SettingsRepository,
        transactionRepository: TransactionRepository,
        expiringValueFactory: ExpiringValueFactory,
        sessionTokenRepository: SessionTokenRepository,
        localeConfigRepository: LocaleConfigRepository,
        transactionLocaleRepository: TransactionLocaleRepository,
        resourceRepository: ResourceRepository,
    ): TtpAdapter? =
        createTtpAdapter(
            applicationInformationProvider = applicationInformationProvider,
            ttpClient = defaultTtpClient,
            terminalStatusManager = terminalStatusManager,
            activeConnectionTypeProvider = activeConnectionTypeProvider,
            featureFlagsRepository = featureFlagsRepository,
            appScope = appScope,
            nfcAntennaLogger = nfcAntennaLogger,
            settingsRepository = settingsRepository,
            transactionRepository = transactionRepository,
            expiringValueFactory = expiringValueFactory,
            sessionTokenRepository = sessionTokenRepository,
            localeConfigRepository = localeConfigRepository,
            transactionLocaleRepository = transactionLocaleRepository,
            resourceRepository = resourceRepository,
            loggerFactory = loggerFactory
        )

    @Provides
    @Reusable
    fun providePreFlightKeyGenerator(
        @ForApplication applicationContext: Context,
        buildValues: BuildValues,
        strongBoxEnforcement: StrongBoxEnforcement,
        loggerFactory: LoggerFactory,
    ): PreFlightKeyGenerator =
        AndroidPreFlightKeyGenerator(
            context = applicationContext,
            sdkInt = buildValues.sdkInt,
            strongBoxEnforcement = strongBoxEnforcement,
            logger = loggerFactory.create(PreFlightKeyGenerator::class)
        )

    /**
     * Both TTP clients take this, so it is built as long as either client is requested.
     */
    @Provides
    @Reusable
    fun providePreFlightChecks(
        @ForApplication applicationContext: Context,
        @AppScope appScope: CoroutineScope,
        buildValues: BuildValues,
        loggerFactory: LoggerFactory,
        keyGenerator: PreFlightKeyGenerator,
    ): PreFlightChecks =
        PreFlightChecks(
            context = applicationContext,
            appScope = appScope,
            rootBeer = RootBeer(applicationContext).also { rootBeer ->
                rootBeer.setLogging(false)
            },
            sdkInt = buildValues.sdkInt,
            supportedAbis = buildValues.supportedAbis,
            preFlightKeyGenerator = keyGenerator,
            logger = loggerFactory.create(PreFlightChecks::class),
        )
}
