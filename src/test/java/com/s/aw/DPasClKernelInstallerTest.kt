package com.s.aw

import android.os.Looper
import com.lorrerex.channel.DefaultCardChannel
import com.s.dm.ByteInfo
import com.s.ds.toHexByteArray
import com.s.eb.DataObjectList
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.KernelSessions
import com.s.money.Money
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData

/** The D-PAS kernel as its installer chains it, on the stand-in card's D-PAS application. */
@RunWith(RobolectricTestRunner::class)
class DPasClKernelInstallerTest {
    private val app = StandInCardData.dpasApplication()
    private val channel = DefaultCardChannel().apply { setConnector(StandInCardConnector(StandInCard(app))); awaitConnection {} }
    private val sessions = KernelSessions(reader = channel) {
        listOf(StandInCardData.CA_RID to TerminalCAPublicKey("5A", StandInCardData.CA_MODULUS, StandInCardData.CA_EXPONENT))
    }
    private val data = ProcessingData().apply {
        pdolData = DataObjectList(StandInCardData.PDOL.replace(" ", "").toHexByteArray())
        tlvs.add(Tlv("9F37", "11223344".toHexByteArray()))
        entryPoint.selectedCandidate = Candidate(StandInCardData.DPAS_AID, "06", 1)
    }

    /** The entry point's installer selection: the installer is handed the running flow as its kernel session. */
    private val installerSelection = object : FlowStep<Any?> {
        override fun execute(execution: FlowExecution<Any?>) = DPasClKernelInstaller().install(execution)
    }

    private fun runKernel() {
        channel.sendHexCommand(StandInCardData.DPAS_AID)
        sessions.run(installerSelection, data)
        // The card's answers come back on the main thread, from the session's tasks.
        for (i in 0 until 100) { if (sessions.outcomes.isNotEmpty()) break; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** J13: the installed chain runs the selected application from GPO to the kernel's outcome (the card asks to go online). */
    @Test
    fun theInstalledChainRunsTheCardToTheKernelsOutcome() {
        runKernel()
        assertEquals(OutcomeType.ONLINE_REQUEST, sessions.outcomes.single().outcomeType)
        assertTrue(sessions.uiRequests.any { it.messageIdentifier == UiRequest.MessageIdentifier.CARD_READ_OK_REMOVE_CARD })
    }

    @Test
    fun aCryptogramOfAnotherLengthEndsTheApplication() {
        app.processingOptions["9F26"] = "0102".toHexByteArray()
        runKernel()
        assertEquals(OutcomeType.END_APPLICATION, sessions.outcomes.single().outcomeType)
    }

    @Test
    fun riskManagementMarksTheFloorLimitTheSelectedCombinationExceeded() {
        val usd = Currency.getInstance("USD")
        val combination = CombinationConfiguration(StandInCardData.DPAS_AID, "06", null, false, false, false, false, null)
        val other = CombinationConfiguration("A0000000031010", "03", null, false, false, false, false, null)
        data.preProcessing = PreProcessingData(TransactionData(Money(10.0, usd), usd, TransactionType.PURCHASE), emptyList<Any>()).apply {
            preProcessingIndicators.add(Pair(other, ProcessingFlags(floorLimitExceeded = false)))
            preProcessingIndicators.add(Pair(combination, ProcessingFlags(floorLimitExceeded = true)))
        }
        sessions.run(com.s.risk.RiskManagementStep(), data)
        assertTrue(data.terminalFlags().fourthByte[ByteInfo.Bit.EIGHTH])
        data.preProcessing!!.preProcessingIndicators.removeAt(1)
        data.terminalFlags().fourthByte[ByteInfo.Bit.EIGHTH] = false
        sessions.run(com.s.risk.RiskManagementStep(), data)
        assertTrue(!data.terminalFlags().fourthByte[ByteInfo.Bit.EIGHTH])
    }
}
