package com.lorlatec.decisionflow

import com.elvevo.chain.Step
import com.elvevo.session.TransactionSession
import com.lorlatec.decision.OnlineCryptogramCheck
import com.lorlatec.decision.ParameterFetchCheck
import com.lorlatec.decision.SignatureOrMsrCheck
import com.s.df.runKernel
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DecisionFlowTest {

    // TTQ byte 2 b8: online cryptogram required; AIP byte 1 b1: CDA; 9F71 byte 1 b7: signature required.
    private fun data(onlineCryptogram: Boolean = false, cda: Boolean = false, cda2: Boolean = false, contactEmv: Boolean = false,
                     signature: Boolean = false, msr: Boolean = false, fetched: Boolean = false) = ProcessingData().apply {
        terminalTransactionQualifiers = TerminalTransactionQualifiers(if (onlineCryptogram) "00800000" else "00000000")
        cardTlvs.add(Tlv("82", byteArrayOf(if (cda) 0x01 else 0x00, 0x00)))
        cardTlvs.add(Tlv("9F71", byteArrayOf(if (signature) 0x40 else 0x00, 0x00)))
        cda2Enabled = cda2
        this.msr = msr
        willProcessingParametersBeFetched = fetched
        entryPoint.selectedCandidate = Candidate("A0000001523010", "06", 1).apply { isContactEmvEnabled = contactEmv }
    }

    /** The decision flow's child ends (here at the last check) and the kernel goes on. */
    @Test
    fun decisionFlowGoesOn() {
        assertTrue(runKernel(data(), DecisionFlow()).wentOn)
        assertTrue(runKernel(data(onlineCryptogram = true, cda = true), DecisionFlow()).wentOn)
    }

    /** Runs the check over the capabilities of [data]; gives how its flow ended (null: it went on). */
    private fun decide(check: Step<*>, data: ProcessingData): FlowExecution.End? {
        var flow: FlowExecution<*>? = null
        val run = runKernel(data, object : FlowStep<TransactionSession> {
            override fun execute(execution: FlowExecution<TransactionSession>) {
                @Suppress("UNCHECKED_CAST")
                execution.createChild(com.lorlatec.capabilities.CapabilitiesFactory(), com.s.ee.StepBuilder<Any>()
                    .then(object : FlowStep<Any> {
                        override fun execute(execution: FlowExecution<Any>) { flow = execution; execution.proceed() }
                    }).then(check as Step<FlowExecution<Any>>).then(object : FlowStep<Any> {
                        override fun execute(execution: FlowExecution<Any>) { execution.terminate(); flow = null }
                    }))
            }
        })
        assertTrue(run.wentOn)
        return flow?.end
    }

    private val DIVERTED = FlowExecution.End.TERMINATED
    private val CONCLUDED = FlowExecution.End.COMPLETED

    @Test
    fun onlineCryptogramCheck() {
        assertEquals(DIVERTED, decide(OnlineCryptogramCheck(), data(onlineCryptogram = true, cda = true)))
        assertEquals(null, decide(OnlineCryptogramCheck(), data(onlineCryptogram = true, contactEmv = true)))
        // Without contact EMV (or without a candidate) the check redirects.
        assertEquals(DIVERTED, decide(OnlineCryptogramCheck(), data(onlineCryptogram = true)))
        assertEquals(DIVERTED, decide(OnlineCryptogramCheck(), data(cda2 = true)))
        assertEquals(null, decide(OnlineCryptogramCheck(), data(cda2 = true, contactEmv = true)))
        assertEquals(null, decide(OnlineCryptogramCheck(), data(cda = true)))
    }

    @Test
    fun signatureOrMsrCheck() {
        assertEquals(DIVERTED, decide(SignatureOrMsrCheck(), data(signature = true)))
        assertEquals(DIVERTED, decide(SignatureOrMsrCheck(), data(msr = true)))
        assertEquals(null, decide(SignatureOrMsrCheck(), data()))
    }

    @Test
    fun parameterFetchCheck() {
        assertEquals(DIVERTED, decide(ParameterFetchCheck(), data(fetched = true)))
        assertEquals(CONCLUDED, decide(ParameterFetchCheck(), data()))
    }
}
