/*
 * Drives a RangedKernelStep subclass that reads 9F36 from the card data through DpasFlowFixture,
 * followed by a step that only counts how often the flow reached it. Each test adds card TLVs,
 * runs the pair, and reads either the counter or the single outcome that the fixture recorded.
 */
package com.s.aw

import com.elvevo.session.TransactionSession
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.s.ee.dpas.DpasFlowFixture
import com.s.flow.FlowContext
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The kernel's tag-check steps: a TLV present in the length range goes on, else INVALID_DATA ends the run. */
@RunWith(RobolectricTestRunner::class)
class RangedKernelStepTest {
    private val fixture = DpasFlowFixture()
    /**
     * Counts passes through the step after the check; JUnit gives each test a fresh instance, so
     * it starts at 0 every time.
     */
    private var after = 0

    /** The ATC (9F36) of the card, exactly 2 bytes (mask 2: the validator is the range). */
    private class AtcStep : RangedKernelStep<TransactionSession>(IntRange(2, 2), null, 2) {
        override fun fieldName() = "ATC"
        /**
         * Looks the tag up in the processing data, whose card TLVs check fills before the run.
         */
        override fun extractTlv(context: FlowContext<TransactionSession>) = context.processingData.tlv("9F36")
    }

    @Suppress("UNCHECKED_CAST")
    private fun check(vararg tlvs: Tlv) {
        fixture.processingData.cardTlvs.addAll(tlvs)
        fixture.run(StepBuilder<TransactionSession>().then(AtcStep() as FlowStep<TransactionSession>)
            .then(object : FlowStep<TransactionSession> {
                override fun execute(execution: FlowExecution<TransactionSession>) { after++; execution.proceed() }
            }))
    }

    @Test
    fun aTagOfTheRangedLengthGoesOn() {
        check(Tlv("9F36", byteArrayOf(0, 1)))
        assertEquals(1, after)
    }

    @Test
    fun aTagOfAnotherLengthEndsWithAProcessingError() {
        // One byte falls outside IntRange(2, 2), so the check ends the run and the counting step
        // never runs.
        check(Tlv("9F36", byteArrayOf(1)))
        assertEquals(OutcomeType.END_APPLICATION, fixture.outcomes.single().outcomeType)
        assertEquals(UiRequest.Status.PROCESSING_ERROR, fixture.outcomes.single().outcomeParameters!!.uiRequest!!.status)
        assertEquals(0, after)
    }

    @Test
    fun aMissingTagEndsTheRun() {
        // No TLVs are added, so extractTlv finds nothing; that also ends with END_APPLICATION.
        check()
        assertEquals(OutcomeType.END_APPLICATION, fixture.outcomes.single().outcomeType)
    }
}
