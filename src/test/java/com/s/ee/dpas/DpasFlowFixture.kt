/*
 * Holds one TransactionSessionImpl for a euro purchase of 10.0 under a fixed terminal
 * configuration. Its listener records UI requests, outcomes and data-storage requests into public
 * lists. The session and its ProcessingData are created once per fixture, so every run call goes
 * through the same session and data, and the lists accumulate across runs. The listener never
 * invokes the data-storage or extended-logging callbacks and never returns a CA key.
 */
package com.s.ee.dpas

import com.elvevo.accessory.Accessories
import com.elvevo.reader.ReaderConnection
import com.elvevo.session.TransactionListener
import com.elvevo.session.TransactionSession
import com.s.dx.FeatureStore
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

/** A transaction session over a euro purchase that records the UI requests and outcomes of its runs. */
class DpasFlowFixture {
    val outcomes = mutableListOf<TransactionOutcome>()
    val uiRequests = mutableListOf<UiRequest>()
    val processingData = ProcessingData()
    /**
     * Unlike the other lists this is a var, so a test can swap in a new list. The listener reads
     * the property on each request and adds to whichever list is current.
     */
    var dataStorageRequests = mutableListOf<DataStorageRequest>()

    val listener = object : TransactionListener {
        override fun showUiRequest(session: TransactionSession, request: UiRequest) { uiRequests.add(request) }
        // Records the request but never calls the response function, so a step waiting for that
        // response receives nothing from this listener.
        override fun processDataStorage(request: DataStorageRequest, function: (DataStorageResponse) -> Unit) { dataStorageRequests.add(request) }
        override fun processExtendedLoggingData(request: ExtendedLoggingDataRequest, function: (ExtendedLoggingDataResponse) -> Unit) {}
        override fun getCaPublicKey(session: TransactionSession, rid: String, keyIndex: String): TerminalCAPublicKey? = null
        override fun onComplete(session: TransactionSession, outcome: TransactionOutcome) { outcomes.add(outcome) }
    }

    /**
     * Must stay above session, because properties initialise in declaration order and session's
     * initialiser reads this value.
     */
    private val euro = Currency.getInstance("EUR")

    /**
     * Built once per fixture with the shared processingData and listener, over a connection that
     * reports zero timings.
     */
    val session = TransactionSessionImpl(
        ReaderConfiguration(TerminalConfiguration("0250", TerminalCapabilitiesQualifiers("E0F8C8"), TerminalType(byteArrayOf(0x22)), "T1", "0001")),
        TransactionData(Money(10.0, euro), euro, TransactionType.PURCHASE),
        object : ReaderConnection {
            override fun getTimings() = object : ReaderConnection.Timings {
                override fun getConnectionTime() = 0L
                override fun getExecutionTime() = 0L
            }
        },
        processingData, listener, object : Accessories {}, FeatureStore(), JobManager.create())

    /**
     * Hands runFlow the same listener the session was built with, so every callback lands in this
     * fixture's lists.
     */
    fun run(steps: StepBuilder<TransactionSession>) = session.runFlow(steps, listener)
}
