/*
 * Feeds ProcessingChainStep one GpoResponse at a time and watches where the flow goes. route wraps
 * the response and the transaction data in an UptimeTimestamp as a child flow's data. It then adds
 * a counting step that runs only if the child lets the parent go on. Outcomes collect in the
 * fixture, so a test that routes twice reads both.
 */
package com.s.chain

import com.elvevo.session.TransactionSession
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.s.ee.ValueProvider
import com.s.ee.dpas.DpasFlowFixture
import com.s.provider.UptimeTimestamp
import com.s.s.GetProcessingOptionsResponse
import com.s.s.GpoResponse
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The routing of a GPO response: success goes on, command not allowed tries again, other errors end. */
@RunWith(RobolectricTestRunner::class)
class ProcessingChainStepTest {
    private val fixture = DpasFlowFixture()
    private var after = 0

    private fun route(response: GpoResponse) = fixture.run(StepBuilder<TransactionSession>()
        .then(object : FlowStep<TransactionSession> {
            // The child gets the parent's transactionData alongside the response, and the chain
            // step runs with the UptimeTimestamp as its data.
            override fun execute(execution: FlowExecution<TransactionSession>) = execution.createChild(
                ValueProvider(UptimeTimestamp(response, execution.transactionData)),
                StepBuilder<UptimeTimestamp>().then(ProcessingChainStep() as FlowStep<UptimeTimestamp>))
        })
        .then(object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) { after++; execution.proceed() }
        }))

    /**
     * Turns hex text into the error's bytes two digits at a time: "6986" becomes 0x69 and 0x86,
     * that is 105 and -122 as signed bytes.
     */
    private fun error(hex: String) = GpoResponse().apply { setError(GetProcessingOptionsError(hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray())) }

    @Test
    fun aSuccessfulResponseGoesOn() {
        route(GpoResponse().apply { setContent(GetProcessingOptionsResponse(emptyList())) })
        assertEquals(1, after)
        assertTrue(fixture.outcomes.isEmpty())
    }

    @Test
    fun commandNotAllowedTriesAgainWithOrWithoutDisplayData() {
        route(error("6986"))
        // The same status preceded by DF01 must route the same way.
        route(error("DF016986"))
        assertEquals(listOf(OutcomeType.TRY_AGAIN, OutcomeType.TRY_AGAIN), fixture.outcomes.map { it.outcomeType })
        // Only the first outcome's parameters are compared; the second is checked by type alone.
        assertEquals(TryAgainOutcomeType.CD_CVM.outcomeParameters(), fixture.outcomes[0].outcomeParameters)
        assertEquals(0, after)
    }

    @Test
    fun anotherErrorEndsTheApplication() {
        route(error("6A81"))
        assertEquals(OutcomeType.END_APPLICATION, fixture.outcomes.single().outcomeType)
        assertEquals(0, after)
    }

    @Test
    fun noAnswerEndsWithTryAnotherCard() {
        // A GpoResponse with neither content nor error set.
        route(GpoResponse())
        assertEquals(UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
            fixture.outcomes.single().outcomeParameters!!.uiRequest!!.messageIdentifier)
    }
}
