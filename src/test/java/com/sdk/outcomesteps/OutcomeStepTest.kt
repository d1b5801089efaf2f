package com.sdk.outcomesteps

import com.lorlatec.terminalflow.TerminalFlow
import com.s.df.runKernel
import com.s.dm.ByteInfo.Bit
import com.s.ds.toHexByteArray
import com.sdk.outcome.OutcomeStep
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OutcomeStepTest {

    private fun card(cid: String, setup: ProcessingData.() -> Unit = {}) = ProcessingData().apply {
        mapOf("9F27" to cid, "9F26" to "1122334455667788", "82" to "3800", "9F36" to "0001", "9F10" to "0105A00003000000")
            .forEach { (tag, value) -> cardTlvs.add(Tlv(tag, value.toHexByteArray())) }
        entryPoint = CandidateList(listOf(Candidate("A0000001523010", "06", 1)))
    }.apply(setup)

    /** After the action analysis lets a TC card through, the outcome step ends the kernel approved. */
    @Test
    fun approvedOutcomeReachesTheListener() {
        val data = card("40") { f = OutcomeParameters(cardholderVerificationMethod = CardholderVerificationMethod.NO_CVM) }
        val run = runKernel(data, TerminalFlow(), OutcomeStep())
        val outcome = run.outcome!!
        assertEquals(OutcomeType.APPROVED, outcome.outcomeType)
        val parameters = outcome.outcomeParameters!!
        assertEquals(CardholderVerificationMethod.NO_CVM, parameters.cardholderVerificationMethod)
        assertEquals(UiRequest.MessageIdentifier.APPROVED, parameters.uiRequest!!.messageIdentifier)
        assertEquals(UiRequest.Status.CARD_READ_SUCCESSFULLY, parameters.uiRequest!!.status)
        assertTrue(parameters.discretionaryData!!.map { it.tag }.containsAll(listOf("9F37", "9F26", "9F27", "9F02", "9C", "9B", "95")))
        assertEquals(data.cardTlvs.map { it.tag }, parameters.transactionCertificateTlvs!!.map { it.tag })
        // The clean-up and UI request ran before it; the run ends with the outcome.
        assertTrue(data.entryPoint.candidates.isEmpty())
        assertEquals(listOf(UiRequest.MessageIdentifier.PRESENT_CARD), run.uiRequests.map { it.messageIdentifier })
        assertFalse(run.wentOn)
    }

    @Test
    fun cryptogramInformationChoosesTheOutcome() {
        assertEquals(OutcomeType.ONLINE_REQUEST, runKernel(card("80"), OutcomeStep()).outcome!!.outcomeType)
        val declined = runKernel(card("00"), OutcomeStep()).outcome!!
        assertEquals(OutcomeType.DECLINED, declined.outcomeType)
        assertEquals(UiRequest.MessageIdentifier.NOT_AUTHORISED, declined.outcomeParameters!!.uiRequest!!.messageIdentifier)
    }

    @Test
    fun aDecisionOfTheActionAnalysisEndsTheRunBeforeTheOutcomeStep() {
        // A TC card whose CDA failed is sent online by the action analysis: the outcome step does not run.
        val data = card("40") { terminalFlags.firstFlags[Bit.SIXTH] = true }
        val run = runKernel(data, TerminalFlow(), OutcomeStep())
        assertEquals(OutcomeType.ONLINE_REQUEST, run.outcome!!.outcomeType)
        assertTrue(run.uiRequests.isEmpty())
        assertEquals(1, data.entryPoint.candidates.size)
    }

    @Test
    fun restartActivatesTheReader() {
        val restart = card("40") { d = true }
        assertEquals(OutcomeType.APPROVED, runKernel(restart, OutcomeStep()).outcome!!.outcomeType)
        assertTrue(restart.active)
        assertEquals(1, restart.entryPoint.candidates.size)
        val end = card("40")
        assertEquals(OutcomeType.APPROVED, runKernel(end, OutcomeStep()).outcome!!.outcomeType)
        assertFalse(end.active)
    }
}
