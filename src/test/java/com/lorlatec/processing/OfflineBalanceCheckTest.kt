/*
 * Runs OfflineBalanceCheck and then PaymentAccountReferenceCheck as a child flow over the given
 * GPO TLVs inside a DpasFlowFixture, followed by a step that counts each time the parent flow gets
 * past them. One fixture serves every call in a test, so its outcomes and the counter add up
 * across calls.
 */
package com.lorlatec.processing

import com.elvevo.session.TransactionSession
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.s.ee.ValueProvider
import com.s.ee.dpas.DpasFlowFixture
import com.sdk.processing.ProcessingTlvData
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The exact length of the offline balance (9F50) in the GPO response: 6 bytes, or absent. */
@RunWith(RobolectricTestRunner::class)
class OfflineBalanceCheckTest {
    private val fixture = DpasFlowFixture()
    /**
     * Shared by both check calls in a test, so it counts every run that reached the final step.
     */
    private var after = 0

    @Suppress("UNCHECKED_CAST")
    private fun check(vararg tlvs: Tlv) = fixture.run(StepBuilder<TransactionSession>()
        .then(object : FlowStep<TransactionSession> {
            // Each call wraps the fixture's processing data with only the TLVs passed to that
            // call.
            override fun execute(execution: FlowExecution<TransactionSession>) = execution.createChild(
                ValueProvider(ProcessingTlvData(fixture.processingData, tlvs.toList())),
                StepBuilder<ProcessingTlvData>().then(OfflineBalanceCheck() as FlowStep<ProcessingTlvData>)
                    .then(PaymentAccountReferenceCheck() as FlowStep<ProcessingTlvData>))
        })
        .then(object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) { after++; execution.proceed() }
        }))

    @Test
    fun aSixByteOrAbsentBalanceGoesOn() {
        check(Tlv("9F50", ByteArray(6)))
        // No TLVs at all, so 9F50 is absent.
        check()
        // One count from each call, since both passed both checks.
        assertEquals(2, after)
    }

    @Test
    fun aBalanceOfAnotherLengthEndsTheApplication() {
        check(Tlv("9F50", ByteArray(5)))
        assertEquals(OutcomeType.END_APPLICATION, fixture.outcomes.single().outcomeType)
        // The END_APPLICATION outcome stops the parent flow, so the counting step never ran.
        assertEquals(0, after)
    }
}
