package com.lorlatec.selection

import com.lorrerex.channel.DefaultCardChannel
import com.s.ee.KernelSessions
import com.s.emv.FciTemplate
import com.s.z.SelectApplicationResponse
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData

@RunWith(RobolectricTestRunner::class)
class SelectionProcessingTest {
    private val app = StandInCardData.dpasApplication()
    private val channel = DefaultCardChannel().apply { setConnector(StandInCardConnector(StandInCard(app))) }
    private val sessions = KernelSessions(reader = channel)
    private val data = ProcessingData().apply { L = true; M = true; N = true }

    private fun selected() = data.apply {
        channel.awaitConnection {}
        selectResponse = channel.sendHexCommand(StandInCardData.DPAS_AID).selectResponse
        entryPoint.selectedCandidate = Candidate(StandInCardData.DPAS_AID, "06", 1).apply { isSupported = true }
    }

    /** The stand-in card's SELECT response passes the selection checks; a supported candidate asks for an online cryptogram. */
    @Test
    fun theCardsSelectResponsePassesTheChecks() {
        assertTrue(sessions.run(SelectionProcessing(), selected()))
        assertTrue(sessions.outcomes.isEmpty())
        assertTrue(data.v().isOnlineCryptogramRequired)
        assertFalse(data.L || data.M || data.N)
    }

    @Test
    fun anUnsupportedCandidateLeavesTheQualifiers() {
        selected().entryPoint.selectedCandidate!!.isSupported = false
        assertTrue(sessions.run(SelectionProcessing(), data))
        assertFalse(data.v().isOnlineCryptogramRequired)
    }

    @Test
    fun withoutASelectResponseTheChecksStopAndTheKernelGoesOn() {
        assertTrue(sessions.run(SelectionProcessing(), data))
        assertTrue(sessions.outcomes.isEmpty())
    }

    @Test
    fun aResponseWithoutItsDfNameEndsTheApplication() {
        val template = selected().selectResponse!!.content!!.fciProprietaryTemplate
        data.selectResponse = SelectApplicationResponse(FciTemplate(Tlv("84"), template))
        assertFalse(sessions.run(SelectionProcessing(), data))
        assertEquals(OutcomeType.END_APPLICATION, sessions.outcomes.single().outcomeType)
    }

    @Test
    fun withoutAPdolTheChecksStopBeforeTheLabelCheck() {
        app.fciProprietary.remove("50")
        assertFalse(sessions.run(SelectionProcessing(), selected()))
        assertEquals(OutcomeType.END_APPLICATION, sessions.outcomes.single().outcomeType)
        app.fciProprietary.remove("9F38")
        assertTrue(KernelSessions(reader = channel).run(SelectionProcessing(), selected()))
    }
}
