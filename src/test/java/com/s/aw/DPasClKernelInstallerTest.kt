package com.s.aw

import android.os.Looper
import com.lorrerex.channel.DefaultCardChannel
import com.s.candidates.CandidateStep
import com.s.combination.CombinationStep
import com.s.dm.ByteInfo
import com.s.ds.ByteCodec
import com.s.ds.toHexByteArray
import com.s.dx.DataStorage2
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.KernelSessions
import com.s.entrypoint.DefaultEntryPoint
import com.s.money.Money
import com.s.preprocessing.PreProcessingFlow
import com.s.step.PassThroughStep
import com.sdk.combinations.ProcessingSourceStep
import com.talrolio.mpos.sdk.card.connectors.CardConnector
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.config.EntryPointConfigurationData
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import java.util.Currency
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.core.unpredictable.UnpredictableNumberGenerator
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData

/** The D-PAS kernel as its installer chains it, on the data the entry point hands it from the stand-in card. */
@RunWith(RobolectricTestRunner::class)
class DPasClKernelInstallerTest {
    private val usd = Currency.getInstance("USD")
    private val app = StandInCardData.dpasApplication()
    private val field = StandInCardConnector(StandInCard(app))
    private val sent = mutableListOf<String>()
    private val channel = DefaultCardChannel().apply {
        setConnector(object : CardConnector {
            override fun setEnabled(enabled: Boolean) = field.setEnabled(enabled)
            override fun setOnConnectionEstablishedCallback(callback: CardConnector.OnConnectionEstablishedCallback?) =
                field.setOnConnectionEstablishedCallback(callback)
            override fun transceive(commandApdu: ByteArray): ByteArray? = field.transceive(commandApdu).also { sent.add(ByteCodec.toHexString(commandApdu)) }
        })
    }
    private var extendedLogging: ((ExtendedLoggingDataResponse) -> Unit) -> Unit = {}
    private val template = "DF3C0411223344".toHexByteArray()
    private fun sessions(extendedLoggingSupported: Boolean = false, dataStorageSupported: Boolean = false) = KernelSessions(reader = channel,
        combinations = listOf(CombinationConfiguration(StandInCardData.DPAS_AID, "06", EntryPointConfigurationData(false, true, false,
            Money(100.0, usd), Money(50.0, usd), Money(30.0, usd), null, TerminalTransactionQualifiers("36000000"), false),
            false, dataStorageSupported, extendedLoggingSupported, false, listOf("C0000001".toHexByteArray()))),
        dataStorage = { DataStorageResponse(DataStorage2(template), 0x01, PdolUpdate(emptyList())) },
        extendedLogging = { extendedLogging(it) }) {
        listOf(StandInCardData.CA_RID to TerminalCAPublicKey("5A", StandInCardData.CA_MODULUS, StandInCardData.CA_EXPONENT))
    }
    private var sessions = sessions()
    private val data = ProcessingData()

    /** The entry point's installer selection: the installer is handed the running flow as its kernel session. */
    private val installerSelection = object : FlowStep<Any?> {
        override fun execute(execution: FlowExecution<Any?>) = DPasClKernelInstaller().install(execution)
    }

    /** The entry point's full transaction up to its installer selection, which installs the D-PAS kernel. */
    private fun runKernel() {
        // The entry point's settings snapshot puts the number the caller's generator gives.
        val entryPoint = DefaultEntryPoint(UnpredictableNumberGenerator { "11223344".toHexByteArray() })
        sessions.runAll(listOf(PassThroughStep(), entryPoint.SettingsSnapshotStep(), PreProcessingFlow(),
            ProcessingSourceStep(), CandidateStep(), CombinationStep(), installerSelection), data)
        // The card's answers come back on the main thread, from the session's tasks.
        for (i in 0 until 100) { if (sessions.outcomes.isNotEmpty()) break; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun gpoData() = sent.single { it.startsWith("80A8") }

    /**
     * From the entry point's data alone, the kernel sends GPO with the card's PDOL filled
     * and runs to the kernel's outcome (the card asks to go online), which carries its TVR and TSI.
     */
    @Test
    fun theInstalledChainRunsTheEntryPointsSelectionToTheKernelsOutcome() {
        runKernel()
        val outcome = sessions.outcomes.single()
        assertEquals(OutcomeType.ONLINE_REQUEST, outcome.outcomeType)
        assertTrue(sessions.uiRequests.any { it.messageIdentifier == UiRequest.MessageIdentifier.CARD_READ_OK_REMOVE_CARD })
        val discretionary = outcome.outcomeParameters!!.discretionaryData!!.associate { it.tag to it.content?.let { value -> ByteCodec.toHexString(value) } }
        assertEquals(data.terminalFlags().toHexString(), discretionary["95"])
        assertEquals(data.statusFlags.toHexString(), discretionary["9B"])
        assertEquals(5, discretionary["95"]!!.length / 2)
        assertTrue(data.statusFlags.flagByte[ByteInfo.Bit.EIGHTH])
        // PDOL 9F66 04, 9F02 06, 9F03 06, 9F1A 02, 95 05, 5F2A 02, 9A 03, 9C 01, 9F37 04.
        val gpo = gpoData().substring(14)
        assertEquals(data.terminalTransactionQualifiers.toHexString(), gpo.substring(0, 8))
        assertEquals("36", gpo.substring(0, 2))
        assertEquals("0840", gpo.substring(32, 36))
        assertEquals(ByteCodec.toHexString(data.c()), gpo.substring(58, 66))
    }

    @Test
    fun extendedLoggingOfTheSelectedCombinationIsAskedBeforeGpo() {
        sessions = sessions(extendedLoggingSupported = true)
        var asked = false
        extendedLogging = { asked = true; it(ExtendedLoggingDataResponse("DF3D01AA")) }
        runKernel()
        assertTrue(asked)
        assertTrue(gpoData().contains("DF3D01AA"))
    }

    /**
     * A card showing its card feature descriptor and version (DF3A, DF3B) in its FCI: its data
     * storage directory and container are read, GPO carries the caller's template, which is then
     * written back (PUT DATA); when its GPO answer shows another version, nothing is written.
     */
    private fun runDataStorage(versionAtGpo: String?): List<String> {
        app.fciProprietary["BF0C"] = "9F4D020B0ADF3A020102DF3B0101".toHexByteArray()
        versionAtGpo?.let { app.processingOptions["DF3B"] = it.toHexByteArray() }
        app.dataObjects["BF60"] = "0100000000000000C00000010102AAAA0000".toHexByteArray()
        app.record(3, 1)["DF3C"] = "0A0B".toHexByteArray()
        sessions = sessions(dataStorageSupported = true)
        runKernel()
        assertArrayEquals("0102".toHexByteArray(), sessions.dataStorageRequests.single().cardFeatureDescriptor)
        assertTrue(gpoData().contains(ByteCodec.toHexString(template)))
        assertEquals(OutcomeType.ONLINE_REQUEST, sessions.outcomes.single().outcomeType)
        val storage = listOf("80CABF60", "00B2011C", "80A8", "80DABF61")
        return sent.map { it.take(if (it.startsWith("80A8")) 4 else 8) }.filter { it in storage }
    }

    @Test
    fun dataStorageIsReadBeforeGpoAndWrittenBackAfterIt() {
        assertEquals(listOf("80CABF60", "00B2011C", "80A8", "80DABF61"), runDataStorage(null))
        assertArrayEquals(template, app.dataObjects["BF61"])
        // bit 8 of the status byte marks the write, its low bits count it
        assertTrue(data.dataStorageState().isCompleted)
        assertEquals(0x81.toByte(), data.dataStorageState().statusByte.value())
    }

    @Test
    fun aCardShowingAnotherVersionAtGpoIsNotWritten() {
        assertEquals(listOf("80CABF60", "00B2011C", "80A8"), runDataStorage("02"))
        assertNull(app.dataObjects["BF61"])
        assertEquals(0.toByte(), data.dataStorageState().statusByte.value())
    }

    @Test
    fun aCryptogramOfAnotherLengthEndsTheApplication() {
        app.processingOptions["9F26"] = "0102".toHexByteArray()
        runKernel()
        assertEquals(OutcomeType.END_APPLICATION, sessions.outcomes.single().outcomeType)
    }

    @Test
    fun riskManagementMarksTheFloorLimitTheSelectedCombinationExceeded() {
        val combination = CombinationConfiguration(StandInCardData.DPAS_AID, "06", null, false, false, false, false, null)
        val other = CombinationConfiguration("A0000000031010", "03", null, false, false, false, false, null)
        data.entryPoint.selectedCandidate = Candidate(StandInCardData.DPAS_AID, "06", 1)
        data.preProcessing = PreProcessingData(TransactionData(Money(10.0, usd), usd, TransactionType.PURCHASE), emptyList<Any>()).apply {
            preProcessingIndicators.add(Pair(other, ProcessingFlags(floorLimitExceeded = false)))
            preProcessingIndicators.add(Pair(combination, ProcessingFlags(floorLimitExceeded = true)))
        }
        sessions.run(com.s.risk.RiskManagementStep(), data)
        assertTrue(data.terminalFlags().fourthByte[ByteInfo.Bit.EIGHTH])
        data.preProcessing!!.preProcessingIndicators.removeAt(1)
        data.terminalFlags().fourthByte[ByteInfo.Bit.EIGHTH] = false
        sessions.run(com.s.risk.RiskManagementStep(), data)
        assertTrue(!data.terminalFlags().fourthByte[ByteInfo.Bit.EIGHTH])
    }
}
