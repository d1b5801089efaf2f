package com.stripe.stripeterminal.internal.common.adapter

import androidx.lifecycle.LifecycleOwner
import com.stripe.cots.common.ExpiringValueFactory
import com.stripe.cots.common.NfcAntennaLogger
import com.stripe.cots.common.TtpClient
import com.stripe.currency.Amount
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.stripeterminal.internal.common.ActiveConnectionTypeProvider
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.terminal.appinfo.ApplicationInformationProvider
import com.stripe.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.TransactionLocaleRepository
import com.stripe.transaction.TransactionRepository
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope

/**
 * The reader adapter over a Tap to Pay client; its requests go through the request functions of
 * this package.
 */
internal class TtpAdapter(
    val applicationInformationProvider: ApplicationInformationProvider,
    val ttpClient: TtpClient,
    val statusProvider: TerminalStatusManager,
    val activeConnectionTypeProvider: ActiveConnectionTypeProvider,
    val featureFlagsRepository: FeatureFlagsRepository,
    val appScope: CoroutineScope,
    val nfcAntennaLogger: NfcAntennaLogger,
    val lifecycleOwner: LifecycleOwner,
    val defaultTimeout: Duration,
    val settingsRepository: SettingsRepository,
    val transactionRepository: TransactionRepository,
    val expiringValueFactory: ExpiringValueFactory,
    val sessionTokenRepository: SessionTokenRepository,
    val localeConfigRepository: LocaleConfigRepository,
    val transactionLocaleRepository: TransactionLocaleRepository,
    val resourceRepository: ResourceRepository,
    val logger: SimpleLogger<*, *>,
) {
    /**
     * The payment being collected, kept for the PIN and surcharge requests that follow it.
     */
    class CachedPayment(val amount: Amount)
}
