package com.lorlatec.processing

import com.lorrerex.channel.DefaultCardChannel
import com.s.ds.ByteCodec
import com.s.ds.toHexByteArray
import com.s.eb.DataObjectList
import com.s.ee.KernelSessions
import com.s.task.JobProvider
import com.s.task.Task
import com.talrolio.mpos.sdk.card.connectors.CardConnector
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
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

/**
 * The GPO step of the D-PAS kernel on the stand-in card: PDOL data from the transaction, the flow
 * chosen by the data storage, extended logging and its time-out, response routing and exact lengths.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentProcessingTest {
    private val card = StandInCard()
    private val sent = mutableListOf<String>()
    /** The card's answer in place of the stand-in card's, when set. */
    private var answer: String? = null

    private val field = StandInCardConnector(card)
    private val channel = DefaultCardChannel().apply {
        setConnector(object : CardConnector {
            override fun setEnabled(enabled: Boolean) = field.setEnabled(enabled)
            override fun setOnConnectionEstablishedCallback(callback: CardConnector.OnConnectionEstablishedCallback?) =
                field.setOnConnectionEstablishedCallback(callback)
            override fun transceive(commandApdu: ByteArray): ByteArray? {
                sent.add(ByteCodec.toHexString(commandApdu))
                return answer?.toHexByteArray() ?: field.transceive(commandApdu)
            }
        })
        awaitConnection {}
    }

    /** Tasks without delay run at once; delayed ones (time-outs) wait until the test fires them. */
    private val waiting = mutableListOf<() -> Unit>()
    private val jobs = object : JobProvider {
        override fun <R> getJob(timeoutMs: Long) = object : Task<R> {
            var run: (() -> Unit)? = null
            override fun execute(block: () -> R, onResult: ((R) -> Unit)?, onError: ((Throwable) -> Unit)?) {
                val job = {
                    val value = try { block() } catch (e: Exception) { onError?.invoke(e); null }
                    @Suppress("UNCHECKED_CAST") if (value != null) onResult?.invoke(value as R)
                }
                run = job
                if (timeoutMs == 0L) job() else waiting.add(job)
            }
            override fun cancel() { waiting.remove(run) }
        }
        override fun cancel() = waiting.clear()
    }

    private var extendedLogging: ((ExtendedLoggingDataResponse) -> Unit) -> Unit = {}
    private val sessions = KernelSessions(reader = channel, jobs = jobs, extendedLogging = { extendedLogging(it) })

    private val data = ProcessingData().apply {
        pdolData = DataObjectList(StandInCardData.PDOL.replace(" ", "").toHexByteArray())
        tlvs.add(Tlv("9F37", "11223344".toHexByteArray()))
    }

    private fun select() = card.transceive(("00A4040007" + StandInCardData.DPAS_AID + "00").toHexByteArray())

    private fun gpo() = sessions.run(PaymentProcessing(), data)

    private fun hex(tag: String) = data.cardTlv(tag)?.content?.let { ByteCodec.toHexString(it) }

    @Test
    fun gpoWithTheTransactionsPdolDataLeavesTheCardsResponseInTheProcessingData() {
        select()
        assertTrue("the kernel goes on after GPO", gpo())
        assertTrue(sessions.outcomes.isEmpty())
        assertEquals("000000001000", ByteCodec.toHexString(data.pdolData.findByTag("9F02")!!.value!!))
        assertTrue(sent.single().startsWith("80A8000023" + "8321"))
        assertEquals("3800", hex("82"))
        assertEquals("0801010110010200", hex("94"))
        assertEquals("0001", hex("9F36"))
    }

    @Test
    fun dataStorageSendsTheDataGpoWithTheStoredFlagsAndData() {
        select()
        data.dataStorage = DataStorage(Tlv("DF3F", "0102".toHexByteArray()), 0x05, PdolUpdate(emptyList()))
        assertTrue(sessions.outcomes.toString() + sent, gpo())
        assertTrue(sent.toString(), sent.single().startsWith("80A8850028" + "8321"))
        assertTrue(sent.single().contains("DF3F020102"))
    }

    @Test
    fun commandNotAllowedTriesAgainAndOtherErrorsEndTheApplication() {
        assertFalse("no application selected: 6985", gpo())
        answer = "6986"
        assertFalse(gpo())
        assertEquals(listOf(OutcomeType.END_APPLICATION, OutcomeType.TRY_AGAIN), sessions.outcomes.map { it.outcomeType })
        assertNull(hex("82"))
    }

    @Test
    fun eachResponseTagOfAnotherLengthOrMissingEndsWithAProcessingError() {
        val good = linkedMapOf("82" to "3800", "94" to "08010100", "9F36" to "0001", "9F10" to "0105A00003000000", "9F27" to "80", "9F71" to "0000")
        val bad = listOf("82" to "38", "9F36" to "000102", "9F10" to null, "9F27" to "8000", "9F71" to "00")
        for ((tag, value) in bad) {
            val tlvs = good.toMutableMap().apply { if (value == null) remove(tag) else put(tag, value) }
                .map { (t, v) -> ByteCodec.toHexString(Tlv(t, v.toHexByteArray()).toByteArray()) }.joinToString("")
            answer = "77" + "%02X".format(tlvs.length / 2) + tlvs + "9000"
            assertFalse(tag, gpo())
        }
        assertEquals(List(bad.size) { UiRequest.Status.PROCESSING_ERROR }, sessions.outcomes.map { it.outcomeParameters!!.uiRequest!!.status })
        assertNull(hex("82"))
    }

    @Test
    fun extendedLoggingTimesOutWithAProcessingErrorUnlessTheCallerAnswersFirst() {
        select()
        // The selected combination supports extended logging (its third option).
        data.entryPoint.selectedCandidate = Candidate(StandInCardData.DPAS_AID, StandInCardData.DPAS_AID, "06", Tlv("87"), false,
            Tlv("9F29"), false, false, true, false, emptyList())
        var reply: ((ExtendedLoggingDataResponse) -> Unit)? = null
        extendedLogging = { reply = it }
        assertFalse(gpo())
        waiting.toList().forEach { it() }
        assertEquals(UiRequest.Status.PROCESSING_ERROR, sessions.outcomes.single().outcomeParameters!!.uiRequest!!.status)
        reply!!(ExtendedLoggingDataResponse("DF3D01AA"))
        assertTrue("no GPO after the time-out", sent.isEmpty())

        extendedLogging = { it(ExtendedLoggingDataResponse("DF3D01AA")) }
        assertTrue(gpo())
        assertTrue(sent.single().contains("DF3D01AA"))
        assertTrue(waiting.isEmpty())
        assertEquals(1, sessions.outcomes.size)
    }
}
