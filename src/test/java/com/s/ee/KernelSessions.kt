package com.s.ee

import com.elvevo.accessory.Accessories
import com.elvevo.chain.Step
import com.elvevo.reader.ReaderConnection
import com.elvevo.session.TransactionListener
import com.elvevo.session.TransactionSession
import com.s.dx.FeatureStore
import com.s.money.Money
import com.s.task.JobManager
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.s.task.JobProvider
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration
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

/**
 * Runs kernel steps in a US terminal's transaction session (country 0840, with the given combinations
 * for the transaction's type) over the given data, then
 * a step that notes whether the flow went on; the listener keeps the outcomes and UI requests and
 * answers CA keys and data storage requests; the session's reader is the card the steps talk to.
 */
class KernelSessions(
    private val capabilities: String = "E0F8C8",
    private val otherAmount: Double = 2.0,
    private val combinations: List<CombinationConfiguration> = emptyList(),
    private val reader: ReaderConnection = object : ReaderConnection {
        override fun getTimings() = object : ReaderConnection.Timings {
            override fun getConnectionTime() = 0L
            override fun getExecutionTime() = 0L
        }
    },
    private val dataStorage: (DataStorageRequest) -> DataStorageResponse? = { null },
    private val jobs: JobProvider = JobManager.create(),
    private val extendedLogging: ((ExtendedLoggingDataResponse) -> Unit) -> Unit = {},
    private val store: FeatureStore = FeatureStore(),
    private val caKeys: () -> List<Pair<String, TerminalCAPublicKey>> = { emptyList() },
) {
    val outcomes = mutableListOf<TransactionOutcome>()
    val uiRequests = mutableListOf<UiRequest>()
    val dataStorageRequests = mutableListOf<DataStorageRequest>()
    /** Set when a flow went on past its steps, also when it got there later, from a task. */
    @Volatile var wentOn = false

    private val listener = object : TransactionListener {
        override fun showUiRequest(session: TransactionSession, request: UiRequest) { uiRequests.add(request) }
        override fun processDataStorage(request: DataStorageRequest, function: (DataStorageResponse) -> Unit) {
            dataStorageRequests.add(request)
            dataStorage(request)?.let(function)
        }
        override fun processExtendedLoggingData(request: ExtendedLoggingDataRequest, function: (ExtendedLoggingDataResponse) -> Unit) = extendedLogging(function)
        override fun getCaPublicKey(session: TransactionSession, rid: String, keyIndex: String): TerminalCAPublicKey? =
            caKeys().firstOrNull { (keyRid, key) -> keyRid == rid && key.publicKeyIndex.equals(keyIndex, true) }?.second
        override fun onComplete(session: TransactionSession, outcome: TransactionOutcome) { outcomes.add(outcome) }
    }

    /** True when the flow went on past the step. */
    fun run(step: FlowStep<*>, data: ProcessingData, type: TransactionType = TransactionType.PURCHASE,
            exceptionFile: List<String> = listOf()): Boolean = runAll(listOf(step), data, type, exceptionFile)

    /** True when the flow went on past the steps. */
    fun runAll(steps: List<Step<*>>, data: ProcessingData, type: TransactionType = TransactionType.PURCHASE,
               exceptionFile: List<String> = listOf()): Boolean {
        val usd = Currency.getInstance("USD")
        var after = false
        TransactionSessionImpl(
            ReaderConfiguration(TerminalConfiguration("0840", TerminalCapabilitiesQualifiers(capabilities), TerminalType(byteArrayOf(0x22)), "T1", "0001", exceptionFile),
                listOf(TransactionTypeConfiguration(type, combinations))),
            TransactionData(Money(10.0, usd), usd, type, Money(otherAmount, usd)),
            reader, data, listener, object : Accessories {}, store, jobs
        ).runFlow(StepBuilder<TransactionSession>().apply {
            steps.forEach { @Suppress("UNCHECKED_CAST") then(it as Step<FlowExecution<TransactionSession>>) }
        }.then(object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) { after = true; wentOn = true }
        }), listener)
        return after
    }
}
