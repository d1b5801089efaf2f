package com.s.records

import com.elvevo.chain.Step
import com.lorlatec.paramcache.ParameterCacheCheck
import com.lorlatec.response.CardDataProvider
import com.lorrerex.channel.DefaultCardChannel
import com.s.ee.DataProvider
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.IdentityProvider
import com.s.ee.KernelSessions
import com.s.ee.StepBuilder
import com.s.ee.ValueProvider
import com.s.response.ResponseStep
import com.sdk.afl.FileLocatorStep
import com.sdk.tagcheck.MandatoryCheckTagValidationStep
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData

@RunWith(RobolectricTestRunner::class)
class ReadRecordStepTest {
    private val app = StandInCardData.dpasApplication()
    private val channel = DefaultCardChannel().apply { setConnector(StandInCardConnector(StandInCard(app))) }
    private val sessions = KernelSessions(reader = channel)
    private val data = ProcessingData()
    private var checksDone = 0

    /** The card is selected and has answered GPO: its response's TLVs (AIP, AFL, ...) are the card's TLVs so far. */
    private fun afterGpo(): ProcessingData {
        channel.awaitConnection {}
        channel.sendHexCommand(StandInCardData.DPAS_AID)
        val pdolData = ByteArray(33)
        data.cardTlvs.addAll(channel.getProcessingOptions(byteArrayOf(0x83.toByte(), pdolData.size.toByte()) + pdolData).content!!.tlvs)
        return data
    }

    private fun child(provider: DataProvider<*>, vararg steps: Step<*>) = object : FlowStep<Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun execute(execution: FlowExecution<Any?>) = execution.createChild(provider as DataProvider<Any?>,
            StepBuilder<Any?>().apply { steps.forEach { then(it as Step<FlowExecution<Any?>>) } })
    }

    private val marker = object : FlowStep<Any?> {
        override fun execute(execution: FlowExecution<Any?>) { checksDone++; execution.proceed() }
    }

    /** The kernel's record part as the installer chains it: a child flow whose data is the kernel session. */
    private fun runRecords(data: ProcessingData) = sessions.run(child(IdentityProvider(),
        ResponseStep(), ReadRecordStep(), child(CardDataProvider(), FileLocatorStep())), data)

    /** The AFL's records are read from the card, the duplicate and record length checks pass, the kernel goes on. */
    @Test
    fun readsTheCardsRecordsByItsAfl() {
        assertTrue(runRecords(afterGpo()))
        assertTrue(sessions.outcomes.isEmpty())
        assertArrayEquals(StandInCard.hex("6510000000001230"), data.cardTlv("5A")!!.content)
        assertNotNull(data.cardTlv("9F46"))
        // AFL 08010101: the first record of SFI 1 is signed data; 10010200: none of SFI 2 is.
        assertArrayEquals(StandInCard.tlvs(app.record(1, 1)), data.staticData)
        assertArrayEquals(StandInCard.tlvs(app.record(1, 1)) + StandInCard.tlvs(app.record(2, 1)) + StandInCard.tlvs(app.record(2, 2)), data.recordData)
    }

    @Test
    fun signedRecordsOfAnEntryFollowItsOdaCount() {
        app.processingOptions["94"] = StandInCard.hex("08010100 10010202")
        assertTrue(runRecords(afterGpo()))
        assertArrayEquals(StandInCard.tlvs(app.record(2, 1)) + StandInCard.tlvs(app.record(2, 2)), data.staticData)
    }

    @Test
    fun aRecordTheCardRefusesEndsTheApplication() {
        app.processingOptions["94"] = StandInCard.hex("08010100 18010100")
        assertFalse(runRecords(afterGpo()))
        assertEquals(OutcomeType.END_APPLICATION, sessions.outcomes.single().outcomeType)
        assertEquals(null, data.cardTlv("5A"))
    }

    @Test
    fun aRecordTagTheGpoResponseGaveEndsTheApplication() {
        app.record(2, 1)["82"] = StandInCard.hex("3800")
        assertFalse(runRecords(afterGpo()))
        assertEquals(OutcomeType.END_APPLICATION, sessions.outcomes.single().outcomeType)
    }

    @Test
    fun eachRecordLengthCheckEndsTheApplication() {
        for ((tag, wrong) in listOf("57" to ByteArray(20), "5F34" to ByteArray(2), "5F25" to ByteArray(2), "9F08" to ByteArray(1))) {
            val card = StandInCardData.dpasApplication().apply { record(1, 1)[tag] = wrong }
            val checked = ProcessingData().apply { cardTlvs.add(Tlv("94", "08010100".toHexBytes())) }
            checked.cardTlvs.addAll(card.record(1, 1).map { (t, v) -> Tlv(t, v) })
            val run = KernelSessions()
            assertFalse(tag, run.run(child(CardDataProvider(), FileLocatorStep(), marker), checked))
            assertEquals(tag, OutcomeType.END_APPLICATION, run.outcomes.single().outcomeType)
        }
    }

    @Test
    fun withoutAnAflTheRecordChecksAreSkipped() {
        assertTrue(sessions.run(child(CardDataProvider(), FileLocatorStep(), marker), data))
        assertEquals(1, checksDone)
    }

    @Test
    fun aMissingOrWrongMandatoryTagEndsItsChecksOnly() {
        val checks = child(ValueProvider(data), MandatoryCheckTagValidationStep(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN, 1..10),
            MandatoryCheckTagValidationStep(EmvTag.APPLICATION_EXPIRATION_DATE, 3..3), marker)
        assertTrue(sessions.run(checks, data))
        assertEquals(0, checksDone)
        data.cardTlvs.add(Tlv("5A", ByteArray(8)))
        data.cardTlvs.add(Tlv("5F24", ByteArray(2)))
        sessions.run(checks, data)
        assertEquals(0, checksDone)
        data.cardTlvs[1] = Tlv("5F24", ByteArray(3))
        sessions.run(checks, data)
        assertEquals(1, checksDone)
    }

    @Test
    fun parametersAreCachedForTheSameCandidateAndDroppedForAnother() {
        data.cachingEnabled = true
        data.parameterCachingSupported = true
        data.tlvs.add(Tlv("9F33", StandInCard.hex("E0F8C8")))
        data.entryPoint.selectedCandidate = Candidate(StandInCardData.DPAS_AID, "06", 1)
        sessions.run(ParameterCacheCheck(), data)
        assertTrue(data.parametersCached)
        sessions.run(ParameterCacheCheck(), data)
        assertTrue(data.parametersCached)
        assertEquals(listOf("9F33"), data.parameterCache.parameters().map { it.tag })

        data.entryPoint.selectedCandidate = Candidate(StandInCardData.SECOND_SCHEME_AID, "07", 2)
        assertTrue(sessions.run(ParameterCacheCheck(), data))
        assertFalse(data.parametersCached)
        assertTrue(data.parameterCache.parameters().isEmpty())
    }

    @Test
    fun aLockedOrDisabledCacheIsLeftAlone() {
        data.parameterCachingSupported = true
        data.tlvs.add(Tlv("9F33", StandInCard.hex("E0F8C8")))
        sessions.run(ParameterCacheCheck(), data)
        assertFalse(data.parametersCached)
        assertTrue(data.parameterCache.parameters().isEmpty())
        data.cachingEnabled = true
        data.parameterCache.isLocked = true
        sessions.run(ParameterCacheCheck(), data)
        assertFalse(data.parametersCached)
        assertTrue(data.parameterCache.parameters().isEmpty())
    }

    private fun String.toHexBytes() = StandInCard.hex(this)
}
