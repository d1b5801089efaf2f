package com.lorlatec.request

import com.s.ds.ByteCodec
import com.s.ds.toHexByteArray
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.KernelSessions
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionConverterTest {
    /** The request: the terminal's id and country, the transaction's values, the unpredictable number and the card's processing requirements (their Build()). */
    @Test
    fun theRequestTakesTheTerminalTheTransactionAndTheCardsRequirements() {
        val data = ProcessingData().apply {
            tlvs.add(Tlv("9F37", "11223344".toHexByteArray()))
            cardTlvs.add(Tlv("9F71", "8001".toHexByteArray()))
        }
        var request: TransactionRequest? = null
        KernelSessions().run(object : FlowStep<Any?> {
            override fun execute(execution: FlowExecution<Any?>) { request = TransactionConverter().map(execution) as TransactionRequest }
        }, data)
        assertEquals("0840", request!!.countryCode)
        assertEquals("T1", request!!.terminalId)
        assertEquals("11223344", ByteCodec.toHexString(request!!.unpredictableNumber))
        assertEquals("8001", request!!.cardProcessingRequirements)
    }
}
