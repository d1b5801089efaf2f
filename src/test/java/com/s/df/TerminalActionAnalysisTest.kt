package com.s.df

import com.elvevo.accessory.Accessories
import com.elvevo.reader.ReaderConnection
import com.elvevo.session.TransactionListener
import com.elvevo.session.TransactionSession
import com.lorlatec.terminalflow.TerminalFlow
import com.s.dm.ByteInfo.Bit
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
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class TerminalActionAnalysisTest {

    private val outcomes = mutableListOf<TransactionOutcome>()

    private val listener = object : TransactionListener {
        override fun showUiRequest(session: TransactionSession, request: UiRequest) {}
        override fun processDataStorage(request: DataStorageRequest, function: (DataStorageResponse) -> Unit) {}
        override fun processExtendedLoggingData(request: ExtendedLoggingDataRequest, function: (ExtendedLoggingDataResponse) -> Unit) {}
        override fun getCaPublicKey(session: TransactionSession, rid: String, keyIndex: String): TerminalCAPublicKey? = null
        override fun onComplete(session: TransactionSession, outcome: TransactionOutcome) { outcomes.add(outcome) }
    }

    /** Runs the terminal flow, then a step that marks "went on"; gives the outcome or null. */
    private fun analyse(cid: Int, setup: ProcessingData.() -> Unit = {}): OutcomeType? {
        val usd = Currency.getInstance("USD")
        val data = ProcessingData().apply { cardTlvs.add(Tlv("9F27", byteArrayOf(cid.toByte()))) }.apply(setup)
        val session = TransactionSessionImpl(
            ReaderConfiguration(TerminalConfiguration("0840", TerminalCapabilitiesQualifiers("E0F8C8"), TerminalType(byteArrayOf(0x22)), "T1", "0001", listOf())),
            TransactionData(Money(10.0, usd), usd, TransactionType.PURCHASE, Money(0.0, usd)),
            object : ReaderConnection {
                override fun getTimings() = object : ReaderConnection.Timings {
                    override fun getConnectionTime() = 0L
                    override fun getExecutionTime() = 0L
                }
            },
            data, listener, object : Accessories {}, FeatureStore(), JobManager.create())
        var wentOn = false
        session.runFlow(StepBuilder<TransactionSession>()
            .then(TerminalFlow() as FlowStep<TransactionSession>)
            .then(object : FlowStep<TransactionSession> {
                override fun execute(execution: FlowExecution<TransactionSession>) { wentOn = true }
            }), listener)
        assertEquals("goes on exactly when there is no outcome", outcomes.isEmpty(), wentOn)
        return outcomes.singleOrNull()?.outcomeType
    }

    /** J20: a TC asked for with a clean TVR passes every handler; an AAC declines. */
    @Test
    fun tcGoesOnAndAacDeclines() {
        assertEquals(null, analyse(0x40))
        outcomes.clear()
        assertEquals(OutcomeType.DECLINED, analyse(0x00))
    }

    @Test
    fun tcWithOdaNotPerformed() {
        val odaNotPerformed: ProcessingData.() -> Unit = { terminalFlags.eighthFlag = true }
        assertEquals(null, analyse(0x40, odaNotPerformed))
        // Switching interface comes before going online.
        assertEquals(OutcomeType.TRY_ANOTHER_INTERFACE, analyse(0x40) {
            odaNotPerformed(); kernelConfig.options[Bit.SIXTH] = true; kernelConfig.options[Bit.SEVENTH] = true
        })
        outcomes.clear()
        assertEquals(OutcomeType.ONLINE_REQUEST, analyse(0x40) { terminalFlags.enableThirdFlag(); kernelConfig.options[Bit.SEVENTH] = true })
    }

    @Test
    fun notYetEffectiveGoesOnline() {
        assertEquals(OutcomeType.ONLINE_REQUEST, analyse(0x40) { terminalFlags.firstFlags[Bit.SIXTH] = true })
    }

    @Test
    fun expiredApplication() {
        val expired: ProcessingData.() -> Unit = { terminalFlags.firstFlags[Bit.SEVENTH] = true }
        assertEquals(null, analyse(0x40, expired))
        // Declining comes before going online.
        assertEquals(OutcomeType.DECLINED, analyse(0x40) {
            expired(); kernelConfig.options[Bit.THIRD] = true; kernelConfig.options[Bit.FOURTH] = true
        })
        outcomes.clear()
        assertEquals(OutcomeType.ONLINE_REQUEST, analyse(0x40) { expired(); kernelConfig.options[Bit.FOURTH] = true })
    }

    @Test
    fun cardStatusDeclines() {
        assertEquals(OutcomeType.DECLINED, analyse(0x40) { terminalFlags.setRestricted(true) })
        outcomes.clear()
        assertEquals(OutcomeType.DECLINED, analyse(0x40) { terminalFlags.exceptionBits[Bit.FIFTH] = true })
        outcomes.clear()
        assertEquals(OutcomeType.DECLINED, analyse(0x40) { terminalFlags.secondFlags[Bit.SIXTH] = true })
    }
}
