package com.s.df

import com.elvevo.accessory.Accessories
import com.elvevo.chain.Step
import com.elvevo.reader.ReaderConnection
import com.elvevo.session.TransactionListener
import com.elvevo.session.TransactionSession
import com.s.dx.FeatureStore
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.s.ee.TransactionSessionImpl
import com.s.money.Money
import com.s.task.JobManager
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalType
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

/** What a kernel run gave: its outcome (or null), whether the flow went on after the steps, the UI requests shown. */
class KernelRun(val outcome: TransactionOutcome?, val wentOn: Boolean, val uiRequests: List<UiRequest>)

/** Runs the steps over a session on the data, then a step that marks "went on". */
fun runKernel(data: ProcessingData, vararg steps: Step<*>, capabilities: String = "E0F8C8"): KernelRun {
    val outcomes = mutableListOf<TransactionOutcome>()
    val uiRequests = mutableListOf<UiRequest>()
    val listener = object : TransactionListener {
        override fun showUiRequest(session: TransactionSession, request: UiRequest) { uiRequests.add(request) }
        override fun processDataStorage(request: DataStorageRequest, function: (DataStorageResponse) -> Unit) {}
        override fun processExtendedLoggingData(request: ExtendedLoggingDataRequest, function: (ExtendedLoggingDataResponse) -> Unit) {}
        override fun getCaPublicKey(session: TransactionSession, rid: String, keyIndex: String): TerminalCAPublicKey? = null
        override fun onComplete(session: TransactionSession, outcome: TransactionOutcome) { outcomes.add(outcome) }
    }
    val usd = Currency.getInstance("USD")
    val session = TransactionSessionImpl(
        ReaderConfiguration(TerminalConfiguration("0840", TerminalCapabilitiesQualifiers(capabilities), TerminalType(byteArrayOf(0x22)), "T1", "0001", listOf())),
        TransactionData(Money(10.0, usd), usd, TransactionType.PURCHASE, Money(0.0, usd)),
        object : ReaderConnection {
            override fun getTimings() = object : ReaderConnection.Timings {
                override fun getConnectionTime() = 0L
                override fun getExecutionTime() = 0L
            }
        },
        data, listener, object : Accessories {}, FeatureStore(), JobManager.create())
    var wentOn = false
    val chain = StepBuilder<TransactionSession>()
    steps.forEach { @Suppress("UNCHECKED_CAST") chain.then(it as Step<FlowExecution<TransactionSession>>) }
    session.runFlow(chain.then(object : FlowStep<TransactionSession> {
        override fun execute(execution: FlowExecution<TransactionSession>) { wentOn = true }
    }), listener)
    return KernelRun(outcomes.singleOrNull(), wentOn, uiRequests)
}
