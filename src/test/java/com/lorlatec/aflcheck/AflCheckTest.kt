package com.lorlatec.aflcheck

import com.elvevo.session.TransactionSession
import com.lorlatec.afl.AflData
import com.lorlatec.afl.ReadRecordParameter
import com.s.ds.toHexByteArray
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.s.ee.ValueProvider
import com.s.ee.dpas.DpasFlowFixture
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AflCheckTest {
    private val fixture = DpasFlowFixture()
    private var after = 0

    @Suppress("UNCHECKED_CAST")
    private fun step(step: FlowStep<*>) = step as FlowStep<AflData>

    private fun runChecks(data: AflData) = fixture.run(StepBuilder<TransactionSession>()
        .then(object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) = execution.createChild(ValueProvider(data),
                StepBuilder<AflData>().then(step(ApplicationFileLocatorCheck())).then(step(DuplicateTagCheck())))
        })
        .then(object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) { after++; execution.proceed() }
        }))

    /** The AFL's entries become READ RECORD parameters, the record tags are unique, the flow goes on. */
    @Test
    fun aflEntriesBecomeReadRecordParameters() {
        val data = AflData(Tlv("94", "0801010010010301".toHexByteArray()), listOf(Tlv("5A", byteArrayOf(1))))
        runChecks(data)
        assertEquals(listOf(ReadRecordParameter(0x0C, 1, 1, 1, 0), ReadRecordParameter(0x14, 1, 3, 2, 1)), data.readRecordParameters)
        assertEquals(1, after)
    }

    @Test
    fun aTrailingPartialEntryIsLeftOut() {
        val data = AflData(Tlv("94", "0801010018".toHexByteArray()), emptyList())
        runChecks(data)
        assertEquals(listOf(ReadRecordParameter(0x0C, 1, 1, 1, 0)), data.readRecordParameters)
    }

    @Test
    fun noAflEndsReadingWithCardReadOk() {
        runChecks(AflData(null, emptyList()))
        assertEquals(UiRequest.MessageIdentifier.CARD_READ_OK_REMOVE_CARD, fixture.uiRequests.single().messageIdentifier)
        assertEquals(1, after)
        assertTrue(fixture.outcomes.isEmpty())
    }

    @Test
    fun aTagInARecordAndAlreadyCollectedEndsTheApplication() {
        fixture.processingData.cardTlvs.add(Tlv("5A", byteArrayOf(2)))
        runChecks(AflData(Tlv("94", "08010100".toHexByteArray()), listOf(Tlv("5A", byteArrayOf(1)))))
        assertEquals(OutcomeType.END_APPLICATION, fixture.outcomes.single().outcomeType)
        assertEquals(UiRequest.Status.PROCESSING_ERROR, fixture.outcomes.single().outcomeParameters!!.uiRequest!!.status)
        assertEquals(0, after)
    }
}
