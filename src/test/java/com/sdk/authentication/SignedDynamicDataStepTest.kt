package com.sdk.authentication

import com.s.ds.ByteCodec
import com.s.ee.KernelSessions
import com.s.ds.toHexByteArray
import com.s.eb.DataObjectList
import com.s.tlv.TlvParser
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.StandInCard
import standin.card.StandInCardData

/** ODA over the stand-in card's data: CA key by RID and index, issuer and ICC keys, signed dynamic data. */
@RunWith(RobolectricTestRunner::class)
class SignedDynamicDataStepTest {

    private var caKeys = listOf(TerminalCAPublicKey("5A", StandInCardData.CA_MODULUS, StandInCardData.CA_EXPONENT))
    private val sessions = KernelSessions { caKeys.map { StandInCardData.CA_RID to it } }

    private val card = StandInCard()
    private val data = ProcessingData()
    private val pdolValues = "A0000000 000000001000 000000000000 0840 0000000000 0840 261214 00 11223344".replace(" ", "")

    private fun send(apdu: String) = card.transceive(apdu.toHexByteArray()).let { it.copyOf(it.size - 2) }

    private fun primitive(response: ByteArray) = TlvParser.parseTlvs(response).filter { !it.isConstructed }

    /** What SELECT, GPO and READ RECORD leave in the processing data (the card's answers). */
    private fun readCard() {
        send("00A4040007" + StandInCardData.DPAS_AID + "00")
        data.entryPoint.selectedCandidate = Candidate(StandInCardData.DPAS_AID, "06", 1)
        data.pdolData = DataObjectList(StandInCardData.PDOL.replace(" ", "").toHexByteArray()).apply {
            var offset = 0
            entries.forEach { it.value = pdolValues.toHexByteArray().copyOfRange(offset, offset + it.tlvTag.length); offset += it.tlvTag.length }
        }
        data.tlvs.add(Tlv("9F37", "11223344".toHexByteArray()))
        val gpo = primitive(send("80A8000023" + "8321" + pdolValues + "00"))
        data.cardTlvs.addAll(gpo)
        data.outcome = ProcessingData.CardResponse(gpo)
        val record = send("00B2010C00")
        data.staticData = TlvParser.parseTlvs(record, false).single().content!!
        data.cardTlvs.addAll(primitive(record) + primitive(send("00B2011400")) + primitive(send("00B2021400")))
    }

    private fun authenticate(): String {
        assertTrue("the transaction goes on after ODA", sessions.run(SignedDynamicDataStep(), data))
        assertTrue(sessions.outcomes.isEmpty())
        return ByteCodec.toHexString(data.terminalFlags.toByteArray())
    }

    private fun replaceCardTlv(tag: String, change: (ByteArray) -> ByteArray) {
        val index = data.cardTlvs.indexOfFirst { it.tag == tag }
        data.cardTlvs[index] = Tlv(tag, change(data.cardTlvs[index].content!!))
    }

    /** The stand-in card's certificates and GPO signature verify: ODA performed, no TVR bit set. */
    @Test
    fun standInCardPassesOda() {
        readCard()
        assertEquals("0000000000", authenticate())
        assertEquals("80", ByteCodec.toHexString(data.statusFlags.toByteArray()).substring(0, 2))
        assertEquals(8, data.dynamicNumber!!.size)
    }

    @Test
    fun unknownCaKeyMarksIccDataMissingAndCdaFailed() {
        caKeys = listOf(TerminalCAPublicKey("5B", StandInCardData.CA_MODULUS, StandInCardData.CA_EXPONENT))
        readCard()
        assertEquals("2400000000", authenticate())
    }

    @Test
    fun failedIccCertificateMarksCdaFailed() {
        readCard()
        data.staticData = data.staticData.copyOf().also { it[0] = (it[0] + 1).toByte() }
        assertEquals("0400000000", authenticate())
        assertNull(data.dynamicNumber)
    }

    @Test
    fun tamperedSignatureMarksCdaFailed() {
        readCard()
        replaceCardTlv("9F4B") { it.copyOf().also { s -> s[10] = (s[10] + 1).toByte() } }
        assertEquals("0400000000", authenticate())
        assertNull(data.dynamicNumber)
    }

    @Test
    fun wrongHashesMarkCdaFailed() {
        // The signature's hash covers the unpredictable number.
        readCard()
        data.tlvs[0] = Tlv("9F37", "11223345".toHexByteArray())
        assertEquals("0400000000", authenticate())
        // The transaction data hash covers the GPO response's data objects.
        data.terminalFlags.reset()
        data.tlvs[0] = Tlv("9F37", "11223344".toHexByteArray())
        data.outcome = ProcessingData.CardResponse(data.outcome!!.tlvs.map { if (it.tag == "9F36") Tlv("9F36", byteArrayOf(0, 9)) else it })
        assertEquals("0400000000", authenticate())
        assertNull(data.dynamicNumber)
    }
}
