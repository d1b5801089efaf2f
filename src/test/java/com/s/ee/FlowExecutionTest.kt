package com.s.ee

import android.os.Looper
import com.elvevo.accessory.Accessories
import com.elvevo.reader.ReaderConnection
import com.elvevo.session.TransactionListener
import com.elvevo.session.TransactionSession
import com.lorlatec.flow.ConditionalHandler
import com.s.dx.FeatureStore
import com.s.money.Money
import com.s.step.PassThroughStep
import com.s.steps.PdolUpdateStep
import com.s.ds.toHexByteArray
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage
import com.s.eb.DataObjectList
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
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class FlowExecutionTest {

    private val outcomes = mutableListOf<TransactionOutcome>()
    private val uiRequests = mutableListOf<UiRequest>()
    private val ran = mutableListOf<String>()

    private val listener = object : TransactionListener {
        override fun showUiRequest(session: TransactionSession, request: UiRequest) { uiRequests.add(request) }
        override fun processDataStorage(request: DataStorageRequest, function: (DataStorageResponse) -> Unit) {}
        override fun processExtendedLoggingData(request: ExtendedLoggingDataRequest, function: (ExtendedLoggingDataResponse) -> Unit) {}
        override fun getCaPublicKey(session: TransactionSession, rid: String, keyIndex: String): TerminalCAPublicKey? = null
        override fun onComplete(session: TransactionSession, outcome: TransactionOutcome) { outcomes.add(outcome) }
    }

    private val euro = Currency.getInstance("EUR")

    private val session = com.s.ee.TransactionSessionImpl(
        ReaderConfiguration(TerminalConfiguration("0250", TerminalCapabilitiesQualifiers("E0F8C8"), TerminalType(byteArrayOf(0x22)), "T1", "0001")),
        TransactionData(Money(10.0, euro), euro, TransactionType.PURCHASE),
        object : ReaderConnection {
            override fun getTimings() = object : ReaderConnection.Timings {
                override fun getConnectionTime() = 0L
                override fun getExecutionTime() = 0L
            }
        },
        ProcessingData(), listener, object : Accessories {}, FeatureStore(), JobManager.create())

    private fun <T> step(name: String, body: (FlowExecution<T>) -> Unit = { it.proceed() }) = object : FlowStep<T> {
        override fun execute(execution: FlowExecution<T>) {
            ran.add(name)
            body(execution)
        }
    }

    private fun <T> chain(vararg steps: FlowStep<T>) = StepBuilder<T>().apply { steps.forEach { then(it) } }

    private fun run(vararg steps: FlowStep<TransactionSession>) = session.runFlow(chain(*steps), listener)

    /** A session runs two steps and a child flow; the child's step ends the application. */
    @Test
    fun sessionRunsStepsAndChildFlowAndReportsTheOutcome() {
        val cardData = mutableListOf<Any?>()
        session.runFlow(StepBuilder<TransactionSession>()
            .then(PassThroughStep() as FlowStep<TransactionSession>)
            .then(step("second") { it.createChild(ValueProvider("record 1"), chain(step<String>("child") { child ->
                cardData.add(child.data)
                UiOutcomeListener.Dispatcher.sendOutcome(child, Phase.END_APPLICATION, null, false, 6)
            })) })
            .then(step("never")), listener)

        assertEquals(listOf("second", "child"), ran)
        assertEquals(listOf("record 1"), cardData)
        val outcome = outcomes.single()
        assertEquals(OutcomeType.END_APPLICATION, outcome.outcomeType)
        assertEquals(UiRequest(UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD, UiRequest.Status.READY_TO_READ),
            outcome.outcomeParameters!!.uiRequest)
    }

    @Test
    fun completeAndTerminateEndOnlyTheirOwnFlow() {
        val children = mutableListOf<FlowExecution<*>>()
        run(step("a") { it.createChild(IdentityProvider() as DataProvider<Any>, chain(step<Any>("a1") { c -> children.add(c); c.complete() }, step("a2"))) },
            step("b") { it.createChild(IdentityProvider() as DataProvider<Any>, chain(step<Any>("b1") { c -> children.add(c); c.terminate() }, step("b2"))) },
            step("c"))

        assertEquals(listOf("a", "a1", "b", "b1", "c"), ran)
        assertEquals(listOf(FlowExecution.End.COMPLETED, FlowExecution.End.TERMINATED), children.map { it.end })
        assertTrue(outcomes.isEmpty())
    }

    @Test
    fun failInAChildEndsTheWholeRunOnce() {
        run(step("a") { it.createChild(ValueProvider(1), chain(step<Int>("a1") { c -> c.fail(); c.fail() }, step("a2"))) },
            step("b"))

        assertEquals(listOf("a", "a1"), ran)
        assertEquals(listOf(TransactionOutcome(OutcomeType.END_APPLICATION)), outcomes)
    }

    @Test
    fun tryAgainReportsTryAgainAndIgnoresLaterOutcomes() {
        run(step("a") { it.tryAgain(TryAgainOutcomeType.CD_CVM); it.reportOutcome(TransactionOutcome(OutcomeType.APPROVED)) },
            step("b"))

        assertEquals(listOf("a"), ran)
        assertEquals(listOf(TransactionOutcome(OutcomeType.TRY_AGAIN, TryAgainOutcomeType.CD_CVM.outcomeParameters())), outcomes)
        assertEquals(UiRequest.MessageIdentifier.SEE_PHONE, outcomes[0].outcomeParameters!!.uiRequest!!.messageIdentifier)
    }

    @Test
    fun cancelStopsWaitingTimersAndLaterSteps() {
        var timedOut = false
        run(step("wait") { it.scheduleTimeout(30) { timedOut = true; it.proceed() } },
            step("b"))
        // the flow waits for its timer; cancelling the session stops it before it fires
        session.cancel()
        val end = System.currentTimeMillis() + 300
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertFalse(timedOut)
        assertEquals(listOf("wait"), ran)
        assertEquals(listOf(TransactionOutcome(OutcomeType.END_APPLICATION)), outcomes)
    }

    @Test
    fun timerGoesOnWithTheFlowAndStepCancelEndsIt() {
        run(step("wait") { it.scheduleTimeout(10) { it.proceed() } },
            step("cancel") { it.cancel() },
            step("never"))
        val end = System.currentTimeMillis() + 5000
        while (outcomes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertEquals(listOf("wait", "cancel"), ran)
        assertEquals(listOf(TransactionOutcome(OutcomeType.END_APPLICATION)), outcomes)
    }

    @Test
    fun providerMakesTheChildDataFromTheParentFlow() {
        val seen = mutableListOf<String>()
        run(step("a") {
            it.createChild({ parent: FlowExecution<String> -> "child of ${(parent.data as FlowExecution<*>).session.transactionData.type}" },
                chain(step<String>("a1") { c -> seen.add(c.data); c.proceed() }))
        }, step("b"))

        assertEquals(listOf("child of PURCHASE"), seen)
        assertEquals(listOf("a", "a1", "b"), ran)
    }

    @Test
    fun handlerStepGoesOnWhenItsPredicateHoldsAndFailsOtherwise() {
        val checked = mutableListOf<Boolean>()
        val amountSet = ConditionalHandler<FlowExecution<TransactionSession>>(
            { it.transactionData.amountAuthorized.amountEquals(10.0) }, { checked.add(true) }, { checked.add(false) })
        val amountZero = ConditionalHandler<FlowExecution<TransactionSession>>(
            { it.transactionData.amountAuthorized.amountEquals(0.0) }, { checked.add(true) }, { checked.add(false) })
        session.runFlow(StepBuilder<TransactionSession>().then(amountSet).then(amountZero).then(step("never")), listener)

        assertEquals(listOf(true, false), checked)
        assertTrue(ran.isEmpty())
        assertEquals(listOf(TransactionOutcome(OutcomeType.END_APPLICATION)), outcomes)
    }

    @Test
    fun pdolUpdateStepCopiesDataStorageValuesOntoExistingPdolEntriesOnly() {
        val data = session.processingData
        data.pdolData = DataObjectList("9F66049F0206".toHexByteArray())
        data.dataStorage = DataStorage(Tlv("BF61"), 0, PdolUpdate(listOf(Tlv("9F66", "36A04000".toHexByteArray()), Tlv("9F37", "01020304".toHexByteArray()))))
        run(PdolUpdateStep() as FlowStep<TransactionSession>, step("after"))

        assertEquals(listOf("after"), ran)
        assertEquals("36A04000", data.tlvStore().findByTag("9F66")!!.value!!.joinToString("") { "%02X".format(it) })
        assertEquals(null, data.tlvStore().findByTag("9F02")!!.value)
        assertEquals(null, data.tlvStore().findByTag("9F37"))
    }
}
