package com.s.cvmflow

import com.elvevo.session.TransactionSession
import com.s.cvmdispatch.CvmDispatchStep
import com.s.df.runKernel
import com.s.ds.toHexByteArray
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.gardatia.signature.SignatureAndNoCvmDataProvider
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KernelCvmTest {

    // 9F71 byte 1: b8 online PIN required, b7 signature required, b5 CD-CVM performed; byte 2 b1
    // no-CVM fallback allowed. TTQ byte 1 b3 online PIN supported, b2 signature supported; byte 2 b7
    // CVM required (the amount is over the CVM limit); byte 3 b7 CD-CVM supported.
    private fun data(requirements: String, ttq: String, response: Boolean = true) = ProcessingData().apply {
        cardTlvs.add(Tlv("9F71", requirements.toHexByteArray()))
        terminalTransactionQualifiers = TerminalTransactionQualifiers(ttq)
        if (response) k = ProcessingData.CardResponse(listOf(Tlv("9F27", byteArrayOf(0x80.toByte()))))
    }

    private fun tvrByte3(data: ProcessingData) = data.terminalFlags.toByteArray()[2].toInt() and 0xFF
    private fun cvmPerformed(data: ProcessingData) = data.statusFlags.toByteArray()[0].toInt() and 0x40 != 0

    /** Over the CVM limit, a card asking for online PIN on a reader that takes it gets ONLINE_PIN. */
    @Test
    fun onlinePinOverTheLimit() {
        val data = data("8000", "04400000")
        val run = runKernel(data, KernelFlowStep())
        assertTrue(run.wentOn)
        assertEquals(CardholderVerificationMethod.ONLINE_PIN, data.f?.cardholderVerificationMethod)
        assertEquals("TVR byte 3 b3: online PIN entered", 0x04, tvrByte3(data))
        assertTrue("TSI: cardholder verification performed", cvmPerformed(data))
    }

    @Test
    fun onlinePinNotSupported() {
        val data = data("8000", "00400000")
        assertTrue(runKernel(data, KernelFlowStep()).wentOn)
        assertNull(data.f)
        assertEquals("TVR byte 3 b5: PIN pad not present", 0x10, tvrByte3(data))
    }

    @Test
    fun underTheLimitWithoutACvmAskedFor() {
        // Neither a CVM nor no-CVM from the card: no CVM is selected or marked performed.
        val none = data("0000", "04000000")
        assertTrue(runKernel(none, KernelFlowStep()).wentOn)
        assertNull(none.f)
        assertEquals(false, cvmPerformed(none))
        // The card asks for online PIN: selected under the limit too.
        val pin = data("8000", "04000000")
        assertTrue(runKernel(pin, KernelFlowStep()).wentOn)
        assertEquals(CardholderVerificationMethod.ONLINE_PIN, pin.f?.cardholderVerificationMethod)
    }

    @Test
    fun withoutACardResponseTheApplicationEnds() {
        val run = runKernel(data("8000", "04400000", response = false), KernelFlowStep())
        assertEquals(OutcomeType.END_APPLICATION, run.outcome?.outcomeType)
    }

    @Test
    fun noPinRequiredGoesThroughTheDeviceCheck() {
        val data = data("4000", "02400000")
        assertTrue(runKernel(data, KernelFlowStep()).wentOn)
        assertEquals(CardholderVerificationMethod.SIGNATURE, data.f?.cardholderVerificationMethod)
    }

    /** CvmDispatchStep over the card's signature and no-CVM data; gives the CVM it set. */
    private fun dispatch(data: ProcessingData): CardholderVerificationMethod? {
        val run = runKernel(data, object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) {
                execution.createChild(SignatureAndNoCvmDataProvider(), StepBuilder<Any>().then(CvmDispatchStep()))
            }
        })
        assertEquals(null, run.outcome)
        return data.f?.cardholderVerificationMethod
    }

    @Test
    fun cdCvmOrNoCvm() {
        // CD-CVM performed on a reader supporting it, no CVM asked for (capabilities E0F8C8).
        assertEquals(CardholderVerificationMethod.CONFIRMATION_CODE_VERIFIED, dispatch(data("1000", "00004000")))
        // Without CD-CVM support the no-CVM check decides: no CVM needs the card's no-CVM fallback.
        assertEquals(CardholderVerificationMethod.NO_CVM, dispatch(data("1001", "00000000")))
        assertEquals(null, dispatch(data("1000", "00000000")))
    }
}
