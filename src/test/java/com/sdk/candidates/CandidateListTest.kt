package com.sdk.candidates

import android.os.Looper
import com.s.entrypoint.EntryPointFixture
import com.elvevo.session.TransactionSession
import com.lorrerex.channel.DefaultCardChannel
import com.s.ee.DataProvider
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.s.emv.CardApplication
import com.s.emv.DirectoryEntry
import com.s.preprocessing.PreProcessingFlow
import com.s.selection.CandidateSelectionData
import com.s.selectionsteps.HoldTimeStep
import com.s.selectionsteps.SelectionTimeoutStep
import com.sdk.candidatedata.CandidateData
import com.sdk.chain.ChainBuilder
import com.sdk.combinations.ProcessingSourceStep
import com.sdk.validation.AidPrefixValidator
import com.sdk.validation.CandidateCollector
import com.sdk.validation.FirstByteValidator
import com.sdk.validation.KernelMatchValidator
import com.sdk.validation.MinLengthValidator
import com.talrolio.mpos.sdk.card.connectors.ConnectorHub
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.config.EntryPointConfigurationData
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData

/** The candidate list from the PPSE directory, its validator chain and selection timing. */
@RunWith(RobolectricTestRunner::class)
class CandidateListTest {
    private val fixture = EntryPointFixture()
    private val outcomes = fixture.outcomes
    private val uiRequests = fixture.uiRequests
    private val processingData = fixture.processingData

    private fun combination(aid: String, kernel: String, extendedSelection: Boolean = false) = fixture.combination(aid, kernel,
        EntryPointConfigurationData(false, true, false, null, null, null, null, TerminalTransactionQualifiers("36000000"),
            extendedSelection))

    private fun session(card: StandInCard, vararg combinations: CombinationConfiguration): TransactionSession {
        val channel = DefaultCardChannel()
        channel.setConnector(ConnectorHub().apply { setConnector(StandInCardConnector(card)) })
        return fixture.session(channel, 10.0, *combinations)
    }

    private fun TransactionSession.run(vararg steps: FlowStep<*>) = with(fixture) { run(*steps) }

    @Test
    fun candidatesComeInPriorityOrderAnEntryWithoutPriorityLast() {
        val dpas = StandInCardData.dpasApplication().apply { directoryEntry.remove("87") }
        val second = StandInCardData.secondSchemeApplication()
        session(StandInCard(dpas, second), combination(StandInCardData.DPAS_AID, "06"),
            combination(StandInCardData.SECOND_SCHEME_AID, "07")).run(PreProcessingFlow(), ProcessingSourceStep())

        assertEquals(listOf(StandInCardData.SECOND_SCHEME_AID to 2, StandInCardData.DPAS_AID to 15),
            processingData.entryPoint.candidates.map { it.aid to it.priority() })
        assertEquals(UiRequest.MessageIdentifier.PRESENT_CARD, uiRequests.single().messageIdentifier)
    }

    @Test
    fun theConfirmationBitDoesNotRaiseAnEntrysPriority() {
        val dpas = StandInCardData.dpasApplication().apply { directoryEntry["87"] = StandInCard.hex("83") }
        session(StandInCard(dpas, StandInCardData.secondSchemeApplication()), combination(StandInCardData.DPAS_AID, "06"),
            combination(StandInCardData.SECOND_SCHEME_AID, "07")).run(PreProcessingFlow(), ProcessingSourceStep())

        assertEquals(listOf(StandInCardData.SECOND_SCHEME_AID to 2, StandInCardData.DPAS_AID to 3),
            processingData.entryPoint.candidates.map { it.aid to it.priority() })
    }

    @Test
    fun noCandidateEndsTheApplication() {
        session(StandInCard(), combination("A0000000041010", "02")).run(PreProcessingFlow(), ProcessingSourceStep())

        assertTrue(processingData.entryPoint.candidates.isEmpty())
        assertEquals(OutcomeType.END_APPLICATION, outcomes.single().outcomeType)
    }

    /** Runs one directory entry through the validator chain EntryPointSetup builds. */
    private fun candidates(combination: CombinationConfiguration, adfName: String, kernel: String?, extendedSelection: String? = null): List<Candidate> {
        val entry = DirectoryEntry(Tlv("4F", StandInCard.hex(adfName)), CardApplication(Tlv("50"), Tlv("87", byteArrayOf(1))),
            Tlv("9F2A", kernel?.let { StandInCard.hex(it) }), Tlv("9F29", extendedSelection?.let { StandInCard.hex(it) }), 0)
        val result = mutableListOf<Candidate>()
        ChainBuilder<CandidateData>().add(MinLengthValidator()).add(AidPrefixValidator()).add(FirstByteValidator())
            .add(KernelMatchValidator()).add(CandidateCollector()).build().run(CandidateData(result, combination, entry))
        return result
    }

    @Test
    fun validatorChainRejections() {
        val dpas = combination("A000000152", "06", extendedSelection = true)
        // too short an ADF name, and one that does not begin with the combination's AID
        assertTrue(candidates(combination("A0", "06"), "A0", "06").isEmpty())
        assertTrue(candidates(dpas, "A0000003330101", "06").isEmpty())
        // the kernel the entry asks for must be the combination's
        assertTrue(candidates(dpas, StandInCardData.DPAS_AID, "07").isEmpty())
        // a partial AID match with the requested kernel makes a candidate, with its extended selection
        val accepted = candidates(dpas, StandInCardData.DPAS_AID, "06", extendedSelection = "0102").single()
        assertEquals(StandInCardData.DPAS_AID to "06", accepted.aid to accepted.kernelId)
        assertEquals("A000000152", accepted.combinationAid)
        assertTrue(accepted.extendedSelectionUsed)
        // no kernel identifier: the combination's; a two-byte one: the default kernel of the RID
        assertEquals("06", candidates(dpas, StandInCardData.DPAS_AID, null).single().kernelId)
        assertEquals("06", candidates(dpas, StandInCardData.DPAS_AID, "0600").single().kernelId)
    }

    private fun waitFor(millis: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Runs the step in a child flow over selection data, then a step that records it went on. */
    private fun selection(step: FlowStep<*>, data: CandidateSelectionData, wentOn: MutableList<Boolean>) =
        session(StandInCard()).run(object : FlowStep<Any> {
            override fun execute(execution: FlowExecution<Any>) = execution.createChild(DataProvider { data },
                StepBuilder<CandidateSelectionData>().then(step as FlowStep<CandidateSelectionData>)
                    .then(object : FlowStep<CandidateSelectionData> {
                        override fun execute(execution: FlowExecution<CandidateSelectionData>) { wentOn.add(true); execution.proceed() }
                    }))
        })

    @Test
    fun selectionTimeoutEndsTheRunUnlessTheTerminalAnswers() {
        val wentOn = mutableListOf<Boolean>()
        selection(SelectionTimeoutStep(), CandidateSelectionData(null, null, null, false, 20), wentOn)
        waitFor { outcomes.isNotEmpty() }
        assertTrue(wentOn.isEmpty())
        assertEquals(UiRequest.Status.NOT_READY, outcomes.single().outcomeParameters!!.uiRequest!!.status)

        outcomes.clear()
        selection(SelectionTimeoutStep(), CandidateSelectionData(null, null, null, false, 200), wentOn)
        processingData.terminal.publish()
        assertEquals(listOf(true), wentOn)
        waitFor(300) { false }
        assertTrue(outcomes.isEmpty())
    }

    @Test
    fun holdTimeShowsTheSecondaryRequestOnlyWhenEnabled() {
        val wentOn = mutableListOf<Boolean>()
        val secondary = UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD_AGAIN, UiRequest.Status.READY_TO_READ)
        selection(HoldTimeStep(), CandidateSelectionData(null, UiRequest(holdTime = 1), secondary, true), wentOn)
        assertTrue(wentOn.isEmpty())
        waitFor { wentOn.isNotEmpty() }
        assertEquals(listOf(secondary), uiRequests)

        selection(HoldTimeStep(), CandidateSelectionData(null, UiRequest(holdTime = 1), secondary, false), wentOn)
        assertEquals(listOf(true, true), wentOn)
        assertEquals(listOf(secondary), uiRequests)
    }
}
