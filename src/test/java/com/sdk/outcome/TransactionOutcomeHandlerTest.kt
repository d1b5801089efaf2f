package com.sdk.outcome

import com.elvevo.session.TransactionSession
import com.lorlatec.terminalflow.TerminalFlow
import com.s.df.runKernel
import com.s.dm.ByteInfo.Bit
import com.s.ds.toHexByteArray
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.AlternateInterface
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionOutcomeHandlerTest {

    private fun card(cid: String, setup: ProcessingData.() -> Unit = {}) = ProcessingData().apply {
        mapOf("9F27" to cid, "9F26" to "1122334455667788", "82" to "3800", "9F36" to "0001", "9F10" to "0105A00003000000")
            .forEach { (tag, value) -> cardTlvs.add(Tlv(tag, value.toHexByteArray())) }
    }.apply(setup)

    private fun outcome(data: ProcessingData): TransactionOutcome = runKernel(data, TerminalFlow()).outcome!!

    private fun tags(outcome: TransactionOutcome) = outcome.outcomeParameters!!.discretionaryData!!.map { it.tag }

    /** A declined card's outcome: not authorised, its cryptogram data and the TSI/TVR. */
    @Test
    fun declinedOutcome() {
        val outcome = outcome(card("00"))
        assertEquals(OutcomeType.DECLINED, outcome.outcomeType)
        val ui = outcome.outcomeParameters!!.uiRequest!!
        assertEquals(UiRequest.MessageIdentifier.NOT_AUTHORISED, ui.messageIdentifier)
        assertEquals(UiRequest.Status.CARD_READ_SUCCESSFULLY, ui.status)
        assertTrue(tags(outcome).containsAll(listOf("9F26", "9F27", "82", "9F36", "9F10", "9B", "95")))
        assertEquals(card("00").cardTlvs.map { it.tag }, outcome.outcomeParameters!!.transactionCertificateTlvs!!.map { it.tag })
    }

    @Test
    fun onlineRequestCarriesTheCvmAndTheTerminalData() {
        val outcome = outcome(card("40") {
            terminalFlags.firstFlags[Bit.SIXTH] = true
            f = OutcomeParameters(cardholderVerificationMethod = CardholderVerificationMethod.SIGNATURE)
        })
        assertEquals(OutcomeType.ONLINE_REQUEST, outcome.outcomeType)
        assertEquals(CardholderVerificationMethod.SIGNATURE, outcome.outcomeParameters!!.cardholderVerificationMethod)
        assertEquals(UiRequest.MessageIdentifier.AUTHORISING_PLEASE_WAIT, outcome.outcomeParameters!!.uiRequest!!.messageIdentifier)
        // Terminal identifiers, card data, amounts and type, then the status TLVs.
        assertTrue(tags(outcome).containsAll(listOf("9F37", "9F26", "9F02", "9F03", "9A", "9C", "9B", "95")))
    }

    @Test
    fun switchInterfaceAsksForContactOrMagStripe() {
        val outcome = outcome(card("40") {
            terminalFlags.eighthFlag = true
            kernelConfig.options[Bit.SIXTH] = true
            terminalTransactionQualifiers = TerminalTransactionQualifiers("80000000")
        })
        assertEquals(OutcomeType.TRY_ANOTHER_INTERFACE, outcome.outcomeType)
        val parameters = outcome.outcomeParameters!!
        assertEquals(AlternateInterface.CONTACT_CHIP_OR_MAG_STRIPE, parameters.alternateInterface)
        assertEquals(UiRequest.MessageIdentifier.PLEASE_INSERT_OR_SWIPE_CARD, parameters.uiRequest!!.messageIdentifier)
        assertEquals(UiRequest.Status.READY_TO_READ, parameters.uiRequest!!.status)
        assertNull(parameters.cardholderVerificationMethod)
    }

    /**
     * A card at its PID limit (the AAC handler's handlePidLimit): a combination with deferred
     * authorisation falls back or declines, an offline-only reader falls back when the card asks
     * to switch interface (9F71 byte 1 b4) and declines otherwise, an online reader goes online.
     */
    @Test
    fun outcomeCheckOfACardAtItsPidLimit() {
        val pidLimit = object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) { execution.handlePidLimit() }
        }
        fun check(ttq: String, cpr: String = "0000", deferred: Boolean = false) = runKernel(card("00") {
            terminalTransactionQualifiers = TerminalTransactionQualifiers(ttq)
            cardTlvs.add(Tlv("9F71", cpr.toHexByteArray()))
            entryPoint.selectedCandidate = Candidate("A0000001523010", "A0000001523010", "06", Tlv("87"), false, Tlv("9F29"),
                deferred, false, false, false, emptyList())
        }, pidLimit).outcome!!.outcomeType
        assertEquals(OutcomeType.ONLINE_REQUEST, check("36000000"))
        assertEquals(OutcomeType.TRY_ANOTHER_INTERFACE, check("36000000", deferred = true))
        assertEquals(OutcomeType.DECLINED, check("20000000", deferred = true))
        assertEquals(OutcomeType.DECLINED, check("38000000"))
        assertEquals(OutcomeType.TRY_ANOTHER_INTERFACE, check("38000000", "0800"))
    }
}
