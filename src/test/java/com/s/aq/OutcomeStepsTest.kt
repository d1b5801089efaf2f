package com.s.aq

import com.elvevo.session.TransactionSession
import com.s.df.runKernel
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.sdk.outcome.OutcomeModelProvider
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OutcomeStepsTest {

    /** Runs the reader clean-up and UI request steps over the outcome model; gives the UI requests shown. */
    private fun finish(data: ProcessingData): List<UiRequest> {
        val run = runKernel(data, object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) {
                execution.createChild(OutcomeModelProvider(), StepBuilder<Any>().then(ReaderCleanupStep()).then(UiRequestStep()))
            }
        })
        assertTrue(run.wentOn)
        return run.uiRequests
    }

    private fun data(restart: Boolean, onRestart: UiRequest?) = ProcessingData().apply {
        entryPoint = CandidateList(listOf(Candidate("A0000001523010", "06", 1)))
        d = restart
        f = OutcomeParameters(uiRequestOnRestart = onRestart)
    }

    /** At the end of a transaction the candidates are cleared and the reader asks for a card. */
    @Test
    fun endClearsCandidatesAndAsksForACard() {
        val data = data(false, UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD_AGAIN, UiRequest.Status.READY_TO_READ))
        val shown = finish(data)
        assertEquals(listOf(UiRequest.MessageIdentifier.PRESENT_CARD to UiRequest.Status.READY_TO_READ),
            shown.map { it.messageIdentifier to it.status })
        assertTrue(data.entryPoint.candidates.isEmpty())
    }

    @Test
    fun restartKeepsCandidatesAndShowsItsRequest() {
        val onRestart = UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD_AGAIN, UiRequest.Status.READY_TO_READ)
        val data = data(true, onRestart)
        assertEquals(listOf(onRestart), finish(data))
        assertEquals(1, data.entryPoint.candidates.size)
        assertEquals(listOf(UiRequest.MessageIdentifier.PRESENT_CARD), finish(data(true, null)).map { it.messageIdentifier })
    }
}
