package com.s.entrypoint

import android.os.Looper
import com.core.unpredictable.UnpredictableNumberGenerator
import com.elvevo.reader.ReaderConnection
import com.s.aw.DPasClKernelInstaller
import com.s.ds.toHexByteArray
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.talrolio.mpos.sdk.cardreader.MPosReaderInitializer
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData

@RunWith(RobolectricTestRunner::class)
class ReaderStartTest {
    private val fixture = EntryPointFixture()
    private val processingData = fixture.processingData
    private val outcomes = fixture.outcomes
    private val commands = mutableListOf<ByteArray>()
    private val number = byteArrayOf(0x5E, 0x1E, 0x37, 0x42)

    /** The reader as the SDK caller builds it, over the card (the connector records each C-APDU). */
    private fun reader(card: StandInCard = StandInCard()) = MPosReaderInitializer(emptyMap<Any, Any>(),
        mapOf("contactless" to object : StandInCardConnector(card) {
            override fun transceive(commandApdu: ByteArray): ByteArray = super.transceive(commandApdu.also { commands.add(it) })
        }), UnpredictableNumberGenerator { number.copyOf() })

    private fun session(reader: MPosReaderInitializer, secondSchemeAid: String = StandInCardData.SECOND_SCHEME_AID) =
        fixture.session(reader.card() as ReaderConnection, 10.0,
            fixture.combination(StandInCardData.DPAS_AID, "06"), fixture.combination(secondSchemeAid, "07"))

    private fun selected() = processingData.entryPoint.selectedCandidate!!.aid

    /**
     * A purchase on the stand-in card runs pre-processing, the PPSE candidates and final
     * selection up to installer selection, with the unpredictable number the SDK took from the
     * generator; with no installer the entry point ends the application, and routing that outcome
     * stops at OutcomeTypeMapping's hidden name.
     */
    @Test
    fun fullTransactionReachesInstallerSelectionThenRoutingStopsAtHiddenName() {
        val reader = reader()
        val session = session(reader)
        val stop = runCatching { reader.entryPoint!!.startFullTransaction(session) }.exceptionOrNull()

        assertEquals(UiRequest.MessageIdentifier.PRESENT_CARD, fixture.uiRequests[0].messageIdentifier)
        assertEquals(listOf(StandInCardData.DPAS_AID, StandInCardData.SECOND_SCHEME_AID),
            processingData.entryPoint.candidates.map { it.aid })
        assertEquals("06", processingData.entryPoint.selectedCandidate!!.kernelId)
        assertArrayEquals(StandInCard.hex(StandInCardData.DPAS_AID), processingData.terminalAid)
        assertArrayEquals(number, processingData.c())
        // The mapping's initialiser fails once; after that its class stays unusable.
        assertTrue(stop is ExceptionInInitializerError && stop.cause!!.stackTrace[0].className == OutcomeTypeMapping::class.java.name
            || stop is NoClassDefFoundError && stop.message!!.contains(OutcomeTypeMapping::class.java.name))
        assertTrue(outcomes.isEmpty())

        // The preflow's installer selection reports to the session's own listener.
        reader.entryPoint!!.startPreflow(session)
        assertEquals(OutcomeType.END_APPLICATION, outcomes.single().outcomeType)
        assertEquals(UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
            outcomes.single().outcomeParameters!!.uiRequest!!.messageIdentifier)
    }

    /**
     * The processing flow (after a full run's pre-processing) builds the candidates again and
     * selects: past an application the card refuses, to the second candidate, whose combination is
     * configured by an AID that is a prefix of the card's.
     */
    @Test
    fun processingFlowSelectsPastARefusedApplicationByItsPrefixCombination() {
        val dpas = StandInCard.hex(StandInCardData.DPAS_AID)
        val card = object : StandInCard() {
            override fun transceive(commandApdu: ByteArray): ByteArray =
                if (commandApdu.size > 5 && commandApdu.copyOfRange(5, 5 + commandApdu[4]).contentEquals(dpas)) StandInCard.hex("6A81")
                else super.transceive(commandApdu)
        }
        val reader = reader(card)
        val session = session(reader, "A000000333")
        runCatching { reader.entryPoint!!.startFullTransaction(session) }
        processingData.entryPoint.clear()
        runCatching { reader.entryPoint!!.startProcessingFlow(session) }

        assertEquals(StandInCardData.SECOND_SCHEME_AID, selected())
        assertArrayEquals(StandInCard.hex("A000000333"), processingData.terminalAid)
    }

    /** A card naming an international kernel with more bytes (9F2A 060102) is the candidate of the combination of its first byte. */
    @Test
    fun anInternationalKernelIdentifierSelectsByTheCombinationsKernel() {
        val reader = reader(StandInCard(StandInCardData.dpasApplication().apply { directoryEntry["9F2A"] = StandInCard.hex("060102") }))
        runCatching { reader.entryPoint!!.startFullTransaction(session(reader)) }

        assertEquals("06", processingData.entryPoint.selectedCandidate!!.kernelId)
        assertArrayEquals(StandInCard.hex(StandInCardData.DPAS_AID), processingData.terminalAid)
    }

    /** After a full run, the SELECT_NEXT route (the simple flow) selects the next candidate on the card. */
    @Test
    fun selectNextSelectsTheSecondCandidate() {
        val reader = reader()
        val session = session(reader)
        runCatching { reader.entryPoint!!.startFullTransaction(session) }
        assertEquals(StandInCardData.DPAS_AID, selected())

        processingData.C()
        commands.clear()
        runCatching { reader.entryPoint!!.startSimpleFlow(session) }
        assertEquals(StandInCardData.SECOND_SCHEME_AID, selected())
        assertArrayEquals(StandInCard.hex("00A4040008" + StandInCardData.SECOND_SCHEME_AID + "00"), commands.single())
        assertArrayEquals(StandInCard.hex(StandInCardData.SECOND_SCHEME_AID), processingData.terminalAid)
    }

    /**
     * On a restart the card is waited for once the hold time of the UI request on restart has
     * passed; the card's connection then moves the selection on.
     */
    @Test
    fun aRestartWaitsForTheCardAfterTheHoldTime() {
        val reader = reader()
        val session = session(reader)
        runCatching { reader.entryPoint!!.startFullTransaction(session) }
        processingData.f = OutcomeParameters(uiRequestOnRestart = UiRequest(holdTime = 1))
        processingData.entryPoint.clear()
        commands.clear()
        runCatching { reader.entryPoint!!.startProcessingFlow(session) }
        assertTrue(commands.isEmpty())

        // The flow goes on from the hold time's task, on the main thread (its routing stops as above).
        for (i in 0 until 100) { if (processingData.entryPoint.selectedCandidate != null) break; Thread.sleep(20); runCatching { shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(StandInCardData.DPAS_AID, selected())
    }

    /** The kernel's GPO carries the unpredictable number the SDK put in at the flow's start, which no caller supplied. */
    @Test
    fun theGpoDataCarriesTheSdkUnpredictableNumber() {
        val reader = reader()
        val session = session(reader)
        runCatching { reader.entryPoint!!.startFullTransaction(session) }
        with(fixture) {
            session.run(object : FlowStep<Any?> {
                override fun execute(execution: FlowExecution<Any?>) = DPasClKernelInstaller().install(execution)
            })
        }
        for (i in 0 until 100) { if (commands.any { it[1] == 0xA8.toByte() }) break; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

        val gpo = commands.first { it[1] == 0xA8.toByte() }
        // 9F37 is the PDOL's last data object: the end of the GPO data, before Le.
        assertArrayEquals(number, gpo.copyOfRange(gpo.size - 5, gpo.size - 1))
    }
}
