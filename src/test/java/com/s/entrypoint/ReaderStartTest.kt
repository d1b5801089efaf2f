package com.s.entrypoint

import com.core.unpredictable.UnpredictableNumberGenerator
import com.elvevo.accessory.Accessories
import com.elvevo.reader.ReaderConnection
import com.elvevo.session.TransactionListener
import com.elvevo.session.TransactionSession
import com.s.dx.FeatureStore
import com.s.ee.TransactionSessionImpl
import com.s.money.Money
import com.s.task.JobManager
import com.talrolio.mpos.sdk.cardreader.MPosReaderInitializer
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.config.EntryPointConfigurationData
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalType
import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class ReaderStartTest {
    private val euro = Currency.getInstance("EUR")
    private val outcomes = mutableListOf<TransactionOutcome>()
    private val uiRequests = mutableListOf<UiRequest>()
    private val listener = object : TransactionListener {
        override fun showUiRequest(session: TransactionSession, request: UiRequest) { uiRequests.add(request) }
        override fun processDataStorage(request: DataStorageRequest, function: (DataStorageResponse) -> Unit) {}
        override fun processExtendedLoggingData(request: ExtendedLoggingDataRequest, function: (ExtendedLoggingDataResponse) -> Unit) {}
        override fun getCaPublicKey(session: TransactionSession, rid: String, keyIndex: String): TerminalCAPublicKey? = null
        override fun onComplete(session: TransactionSession, outcome: TransactionOutcome) { outcomes.add(outcome) }
    }
    private val reader = MPosReaderInitializer(emptyMap<Any, Any>(),
        mapOf("contactless" to StandInCardConnector(StandInCard())),
        UnpredictableNumberGenerator { byteArrayOf(1, 2, 3, 4) })
    private val processingData = ProcessingData()

    private fun session(): TransactionSession {
        fun combination(aid: String, kernel: String) = CombinationConfiguration(aid, kernel,
            EntryPointConfigurationData(false, true, false, Money(100.0, euro), Money(50.0, euro), Money(30.0, euro),
                null, TerminalTransactionQualifiers("36000000"), false), false, false, false, false, null)
        val config = ReaderConfiguration(
            TerminalConfiguration("0250", TerminalCapabilitiesQualifiers("E0F8C8"), TerminalType(byteArrayOf(0x22)), "T1", "0001"),
            listOf(TransactionTypeConfiguration(TransactionType.PURCHASE, listOf(
                combination(StandInCardData.DPAS_AID, "06"), combination(StandInCardData.SECOND_SCHEME_AID, "07")))))
        return TransactionSessionImpl(config, TransactionData(Money(10.0, euro), euro, TransactionType.PURCHASE),
            reader.card() as ReaderConnection, processingData, listener, object : Accessories {}, FeatureStore(),
            JobManager.create())
    }

    /**
     * J09: a purchase on the stand-in card runs pre-processing, the PPSE candidates and final
     * selection up to installer selection; with no installer the entry point ends the application,
     * and routing that outcome stops at OutcomeTypeMapping's hidden name.
     */
    @Test
    fun fullTransactionReachesInstallerSelectionThenRoutingStopsAtHiddenName() {
        processingData.tlvs.add(Tlv("9F37", reader.unpredictableNumberGenerator!!.generate()))
        val session = session()
        val stop = runCatching { reader.entryPoint!!.startFullTransaction(session) }.exceptionOrNull()

        assertEquals(UiRequest.MessageIdentifier.PRESENT_CARD, uiRequests[0].messageIdentifier)
        assertEquals(listOf(StandInCardData.DPAS_AID, StandInCardData.SECOND_SCHEME_AID),
            processingData.entryPoint.candidates.map { it.aid })
        assertEquals("06", processingData.entryPoint.selectedCandidate!!.kernelId)
        assertArrayEquals(StandInCard.hex(StandInCardData.DPAS_AID), processingData.terminalAid)
        assertTrue(stop is ExceptionInInitializerError)
        assertTrue(stop!!.cause is ArrayIndexOutOfBoundsException)
        assertEquals(OutcomeTypeMapping::class.java.name, stop.cause!!.stackTrace[0].className)
        assertTrue(outcomes.isEmpty())

        // The preflow's installer selection reports to the session's own listener.
        reader.entryPoint!!.startPreflow(session)
        assertEquals(OutcomeType.END_APPLICATION, outcomes.single().outcomeType)
        assertEquals(UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
            outcomes.single().outcomeParameters!!.uiRequest!!.messageIdentifier)
    }
}
