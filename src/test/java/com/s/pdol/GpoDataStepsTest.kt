package com.s.pdol

import com.elvevo.chain.Step
import com.lorrerex.channel.DefaultCardChannel
import com.s.br.TerminalFlagsUpdateStep
import com.s.bs.GpoDataProvider
import com.s.dm.ByteInfo
import com.s.eb.DataObjectList
import com.s.ee.DataProvider
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.KernelSessions
import com.s.ee.StepBuilder
import com.s.ee.ValueProvider
import com.s.padding.TagPaddingStep
import com.sdk.rules.TagPayload
import com.sdk.stage.StageStep
import com.sdk.tags.UnpredictableNumberStep
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData

@RunWith(RobolectricTestRunner::class)
class GpoDataStepsTest {
    private val channel = DefaultCardChannel().apply { setConnector(StandInCardConnector(StandInCard(StandInCardData.dpasApplication()))) }
    private val sessions = KernelSessions(reader = channel)
    private val data = ProcessingData()
    private var seen: Any? = null

    private fun child(provider: DataProvider<*>, vararg steps: Step<*>) = object : FlowStep<Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun execute(execution: FlowExecution<Any?>) = execution.createChild(provider as DataProvider<Any?>,
            StepBuilder<Any?>().apply { steps.forEach { then(it as Step<FlowExecution<Any?>>) } })
    }

    private val keep = object : FlowStep<Any?> {
        override fun execute(execution: FlowExecution<Any?>) { seen = execution.data; execution.proceed() }
    }

    private fun unpredictableNumber(length: Int) = DataObjectList(StandInCard.hex("9F37%02X".format(length)))

    /** The PDOL update data: the session's records and the PDOL's values as an update. */
    @Test
    fun pdolUpdateDataPairsTheRecordsWithThePdolValues() {
        data.recordData = byteArrayOf(0x70, 0)
        data.pdolData = DataObjectList(StandInCard.hex("9F3704")).apply { entries[0].value = StandInCard.hex("01020304") }
        assertTrue(sessions.run(child(PdolUpdateProvider(), keep), data))
        val update = seen as PdolUpdateData
        assertArrayEquals(data.recordData, update.recordData)
        assertArrayEquals(StandInCard.hex("01020304"), update.pdolUpdate.export().single().content)
    }

    /** After GPO the terminal flags are marked modified and their eighth bit takes the transaction's flag. */
    @Test
    fun terminalFlagsTakeTheTransactionsFlag() {
        channel.awaitConnection {}
        channel.sendHexCommand(StandInCardData.DPAS_AID)
        val response = channel.getProcessingOptions(byteArrayOf(0x83.toByte(), 33) + ByteArray(33))
        data.terminalFlags.bits[ByteInfo.Bit.EIGHTH] = true
        assertTrue(sessions.run(child(GpoDataProvider(response), TerminalFlagsUpdateStep()), data))
        assertTrue(data.terminalFlags.isModified)
        assertFalse(data.terminalFlags.bits[ByteInfo.Bit.EIGHTH])
        val flagged = object : FlowStep<Any?> {
            override fun execute(execution: FlowExecution<Any?>) { data.transactionData = data.transactionData.copy(isFlagged = true); execution.proceed() }
        }
        assertTrue(sessions.runAll(listOf(flagged, child(GpoDataProvider(response), TerminalFlagsUpdateStep())), data))
        assertTrue(data.terminalFlags.bits[ByteInfo.Bit.EIGHTH])
    }

    /** StageStep's checks over the PDOL: the tag data step's default rules leave it, the 4-byte unpredictable number entry takes the terminal's number. */
    @Test
    fun theUnpredictableNumberEntryTakesTheTerminalsNumber() {
        data.tlvs.add(Tlv("9F37", StandInCard.hex("A1B2C3D4")))
        data.pdolData = unpredictableNumber(4)
        assertTrue(sessions.run(StageStep(), data))
        assertArrayEquals(StandInCard.hex("A1B2C3D4"), data.pdolData.findByTag("9F37")!!.value)
    }

    @Test
    fun anUnpredictableNumberEntryOfAnotherLengthOrNoneEndsTheRun() {
        for (list in listOf(unpredictableNumber(8), DataObjectList(StandInCard.hex("9F0206")))) {
            val run = KernelSessions()
            assertFalse(run.run(child(ValueProvider(TagPayload(list)), UnpredictableNumberStep()), data))
            assertEquals(OutcomeType.END_APPLICATION, run.outcomes.single().outcomeType)
        }
    }

    /** Padding: a tag the data lacks, or holds without content, becomes zeros of the asked length; one of that length stays. */
    @Test
    fun paddingFillsMissingAndEmptyValuesWithZeros() {
        data.pdolData = DataObjectList(StandInCard.hex("9F3704 9F1A02 5F2A02 9C01"))
        data.pdolData.findByTag("9C")!!.tlvTag.provided = true
        data.tlvs.add(Tlv("9F1A"))
        data.tlvs.add(Tlv("5F2A", StandInCard.hex("0840")))
        assertTrue(sessions.run(TagPaddingStep(), data))
        assertArrayEquals(ByteArray(4), data.pdolData.findByTag("9F37")!!.value)
        assertArrayEquals(ByteArray(2), data.pdolData.findByTag("9F1A")!!.value)
        assertArrayEquals(StandInCard.hex("0840"), data.pdolData.findByTag("5F2A")!!.value)
        assertNull(data.pdolData.findByTag("9C")!!.value)
    }

    /** A value of another length is fitted by its format's case, which a hidden member names: the step stops there. */
    @Test
    fun paddingAValueOfAnotherLengthStopsAtTheHiddenFormatName() {
        data.pdolData = DataObjectList(StandInCard.hex("9F3704"))
        data.tlvs.add(Tlv("9F37", StandInCard.hex("A1B2")))
        runCatching { sessions.run(TagPaddingStep(), data) }
        assertFalse(sessions.wentOn)
        assertNull(data.pdolData.findByTag("9F37")!!.value)
    }
}
