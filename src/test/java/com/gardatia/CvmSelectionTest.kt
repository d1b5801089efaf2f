package com.gardatia

import com.gardatia.selection.CvmSelectionStep
import com.gardatia.signature.SignatureAndNoCvmDataProvider
import com.s.df.runKernel
import com.s.ds.toHexByteArray
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.s.envcheck.DeviceChecker
import com.s.nocvm.NoCvmStep
import com.s.signature.SignatureStep
import com.elvevo.session.TransactionSession
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod.CONFIRMATION_CODE_VERIFIED
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod.NO_CVM
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod.SIGNATURE
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CvmSelectionTest {

    // The card's processing requirements 9F71: byte 1 b7 signature required, b6 confirmation-code
    // fallback allowed, b5 CD-CVM performed; byte 2 b8 confirmation code performed, b1 no-CVM
    // fallback allowed. TTQ byte 1 b2: signature supported. Capabilities E0F8C8 ask for no CVM.
    private fun data(requirements: String, ttq: String = "02000000") = ProcessingData().apply {
        cardTlvs.add(Tlv("9F71", requirements.toHexByteArray()))
        terminalTransactionQualifiers = TerminalTransactionQualifiers(ttq)
    }

    /** Runs the CVM selection; gives the CVM it set, after checking that the flow went on. */
    private fun select(data: ProcessingData, capabilities: String = "E0F8C8"): CardholderVerificationMethod? {
        val run = runKernel(data, CvmSelectionStep(), capabilities = capabilities)
        assertTrue(run.wentOn)
        return data.f?.cardholderVerificationMethod
    }

    /** A card asking for a signature on a terminal that takes one gets SIGNATURE. */
    @Test
    fun signatureRequiredAndSupported() {
        assertEquals(SIGNATURE, select(data("4000")))
    }

    @Test
    fun confirmationCodeWinsUnlessFallbackIsAllowed() {
        assertEquals(CONFIRMATION_CODE_VERIFIED, select(data("4080")))
        assertEquals(SIGNATURE, select(data("6080")))
    }

    @Test
    fun cdCvmWithNoCvmRequired() {
        // Signature not supported: CD-CVM performed and no CVM asked for, without no-CVM fallback.
        assertEquals(CONFIRMATION_CODE_VERIFIED, select(data("5000", "00000000")))
    }

    @Test
    fun noCdCvmEndsTheApplicationWithCvmFailed() {
        for ((requirements, capabilities) in listOf("0000" to "E0F8C8", "1001" to "E0F8C8", "1000" to "E0F0C8")) {
            val data = data(requirements)
            val run = runKernel(data, CvmSelectionStep(), capabilities = capabilities)
            assertEquals(OutcomeType.END_APPLICATION, run.outcome?.outcomeType)
            assertEquals(UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
                run.outcome?.outcomeParameters?.uiRequest?.messageIdentifier)
            // TVR byte 3 b8: cardholder verification was not successful.
            assertEquals(0x80, data.terminalFlags.toByteArray()[2].toInt() and 0xFF)
        }
    }

    /** SignatureStep then NoCvmStep over the card's signature and no-CVM data. */
    private fun signatureOrNoCvm(data: ProcessingData, capabilities: String): CardholderVerificationMethod? {
        val run = runKernel(data, object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) {
                execution.createChild(SignatureAndNoCvmDataProvider(), StepBuilder<Any>().then(SignatureStep()).then(NoCvmStep()))
            }
        }, capabilities = capabilities)
        assertTrue(run.wentOn)
        return data.f?.cardholderVerificationMethod
    }

    @Test
    fun signatureOrNoCvmSteps() {
        val signature = data("4000")
        assertEquals(SIGNATURE, signatureOrNoCvm(signature, "E0F8C8"))
        assertEquals(UiRequest.MessageIdentifier.APPROVED_PLEASE_SIGN, signature.f?.uiRequest?.messageIdentifier)
        // No CVM needs both: asked for by the terminal and allowed by the card.
        assertEquals(NO_CVM, signatureOrNoCvm(data("0001", "00000000"), "E0F8C8"))
        assertEquals(null, signatureOrNoCvm(data("0001", "00000000"), "E0F0C8"))
        assertEquals(null, signatureOrNoCvm(data("0000", "00000000"), "E0F8C8"))
    }

    /** The device check over the card's signature and no-CVM data, from its first call on. */
    private fun deviceCheck(data: ProcessingData) = runKernel(data, object : FlowStep<TransactionSession> {
        override fun execute(execution: FlowExecution<TransactionSession>) {
            execution.createChild(SignatureAndNoCvmDataProvider(), StepBuilder<Any>().then(DeviceChecker()))
        }
    })

    @Test
    fun deviceCheckSetsTheSignatureOutcomeOrGoesOn() {
        val signature = data("4000")
        assertTrue(deviceCheck(signature).wentOn)
        assertEquals(SIGNATURE, signature.f?.cardholderVerificationMethod)
        assertEquals(UiRequest.MessageIdentifier.APPROVED_PLEASE_SIGN, signature.f?.uiRequest?.messageIdentifier)

        val noSignature = data("0000", "00000000")
        assertTrue(deviceCheck(noSignature).wentOn)
        assertEquals(null, noSignature.f?.cardholderVerificationMethod)
    }
}
