/*
 * Gives entry point tests a shared ProcessingData and a listener that records UI requests and
 * outcomes, plus factories for combinations and purchase sessions built over them. Every session
 * made here uses the same processingData and listener, so data and records from one session are
 * visible in the next. The run extension wraps steps into a StepBuilder and runs them as the
 * session's flow, reporting to this fixture's listener.
 */
package com.s.entrypoint

import com.elvevo.accessory.Accessories
import com.elvevo.reader.ReaderConnection
import com.elvevo.session.TransactionListener
import com.elvevo.session.TransactionSession
import com.s.dx.FeatureStore
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.s.ee.TransactionSessionImpl
import com.s.money.Money
import com.s.task.JobManager
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.config.EntryPointConfigurationData
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalType
import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import java.util.Currency

/** The caller's side in the entry point tests: a recording listener and purchase sessions. */
class EntryPointFixture {
    /**
     * All amounts and limits built here use this currency.
     */
    val euro: Currency = Currency.getInstance("EUR")
    /**
     * Filled by onComplete and shared by every session this fixture builds.
     */
    val outcomes = mutableListOf<TransactionOutcome>()
    val uiRequests = mutableListOf<UiRequest>()
    val processingData = ProcessingData()
    /**
     * Never calls the data-storage or logging callbacks back, and answers every CA key request
     * with null.
     */
    val listener = object : TransactionListener {
        override fun showUiRequest(session: TransactionSession, request: UiRequest) { uiRequests.add(request) }
        override fun processDataStorage(request: DataStorageRequest, function: (DataStorageResponse) -> Unit) {}
        override fun processExtendedLoggingData(request: ExtendedLoggingDataRequest, function: (ExtendedLoggingDataResponse) -> Unit) {}
        override fun getCaPublicKey(session: TransactionSession, rid: String, keyIndex: String): TerminalCAPublicKey? = null
        override fun onComplete(session: TransactionSession, outcome: TransactionOutcome) { outcomes.add(outcome) }
    }

    /** Limits 100 (contactless transaction), 50 (floor), 30 (CVM) unless given. */
    fun combination(aid: String, kernel: String, data: EntryPointConfigurationData = EntryPointConfigurationData(false, true,
        false, Money(100.0, euro), Money(50.0, euro), Money(30.0, euro), null, TerminalTransactionQualifiers("36000000"), false)) =
        CombinationConfiguration(aid, kernel, data, false, false, false, false, null)

    /**
     * All given combinations go under PURCHASE only, in the order passed, so the configuration has
     * no combinations for any other transaction type. Each call builds a new session but reuses
     * processingData, so a test that creates two sessions shares data between them.
     */
    fun session(connection: ReaderConnection, amount: Double, vararg combinations: CombinationConfiguration): TransactionSession =
        TransactionSessionImpl(
            ReaderConfiguration(
                TerminalConfiguration("0250", TerminalCapabilitiesQualifiers("E0F8C8"), TerminalType(byteArrayOf(0x22)), "T1", "0001"),
                listOf(TransactionTypeConfiguration(TransactionType.PURCHASE, combinations.toList()))),
            TransactionData(Money(amount, euro), euro, TransactionType.PURCHASE),
            connection, processingData, listener, object : Accessories {}, FeatureStore(), JobManager.create())

    /** Runs the steps as the session's flow. */
    @Suppress("UNCHECKED_CAST")
    fun TransactionSession.run(vararg steps: FlowStep<*>) =
        runFlow(StepBuilder<Any>().apply { steps.forEach { then(it as FlowStep<Any>) } } as StepBuilder<TransactionSession>, listener)
}
