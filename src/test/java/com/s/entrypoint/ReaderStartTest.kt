/*
 * Drives a full purchase through the reader's entry point, using a StandInCard behind the
 * contactless connector and two combinations: the first with kernel id "06", the second with "07".
 * The entry point's state is then read back from the fixture's shared ProcessingData and recorded
 * lists. A second call, startPreflow on the same session, is checked to deliver an END_APPLICATION
 * outcome to the fixture's listener.
 */
package com.s.entrypoint

import com.core.unpredictable.UnpredictableNumberGenerator
import com.elvevo.reader.ReaderConnection
import com.talrolio.mpos.sdk.cardreader.MPosReaderInitializer
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData

@RunWith(RobolectricTestRunner::class)
class ReaderStartTest {
    private val fixture = EntryPointFixture()
    private val processingData = fixture.processingData
    private val outcomes = fixture.outcomes
    /**
     * The generator returns the same four bytes on every call, and the test adds that output to
     * the data under tag 9F37 before the run.
     */
    private val reader = MPosReaderInitializer(emptyMap<Any, Any>(),
        mapOf("contactless" to StandInCardConnector(StandInCard())),
        UnpredictableNumberGenerator { byteArrayOf(1, 2, 3, 4) })

    /**
     * The amount 10.0 is below every limit of the fixture's default combination data: 100, 50 and
     * 30.
     */
    private fun session() = fixture.session(reader.card() as ReaderConnection, 10.0,
        fixture.combination(StandInCardData.DPAS_AID, "06"), fixture.combination(StandInCardData.SECOND_SCHEME_AID, "07"))

    /**
     * J09: a purchase on the stand-in card runs pre-processing, the PPSE candidates and final
     * selection up to installer selection; with no installer the entry point ends the application,
     * and routing that outcome stops at OutcomeTypeMapping's hidden name.
     */
    @Test
    fun fullTransactionReachesInstallerSelectionThenRoutingStopsAtHiddenName() {
        processingData.tlvs.add(Tlv("9F37", reader.unpredictableNumberGenerator!!.generate()))
        val session = session()
        // runCatching keeps the exception so the test can check where the run stopped. A run that
        // finished would give null and fail the later assertions.
        val stop = runCatching { reader.entryPoint!!.startFullTransaction(session) }.exceptionOrNull()

        assertEquals(UiRequest.MessageIdentifier.PRESENT_CARD, fixture.uiRequests[0].messageIdentifier)
        assertEquals(listOf(StandInCardData.DPAS_AID, StandInCardData.SECOND_SCHEME_AID),
            processingData.entryPoint.candidates.map { it.aid })
        assertEquals("06", processingData.entryPoint.selectedCandidate!!.kernelId)
        assertArrayEquals(StandInCard.hex(StandInCardData.DPAS_AID), processingData.terminalAid)
        // The run is expected to end in an ExceptionInInitializerError whose cause is an index
        // error thrown first in OutcomeTypeMapping, with no outcome reaching the listener.
        assertTrue(stop is ExceptionInInitializerError)
        assertTrue(stop!!.cause is ArrayIndexOutOfBoundsException)
        assertEquals(OutcomeTypeMapping::class.java.name, stop.cause!!.stackTrace[0].className)
        assertTrue(outcomes.isEmpty())

        // The preflow's installer selection reports to the session's own listener.
        reader.entryPoint!!.startPreflow(session)
        // single() also requires exactly one outcome, so a second report would fail here.
        assertEquals(OutcomeType.END_APPLICATION, outcomes.single().outcomeType)
        assertEquals(UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
            outcomes.single().outcomeParameters!!.uiRequest!!.messageIdentifier)
    }
}
