package com.s.json

import com.google.gson.JsonParser
import com.s.ds.TidCounter
import com.s.flags.TerminalFlags
import com.s.money.Money
import com.s.status.TransactionStatusInformation
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GsonProviderTest {

    class Record(
        val tvr: TerminalFlags,
        val tsi: TransactionStatusInformation,
        val ttq: TerminalTransactionQualifiers,
        val cvm: CardholderVerificationMethod,
        val amount: Money,
        val pdol: ByteArray,
        val tlv: Tlv,
    )

    /** A transaction record written as a JSON log line through the registered adapters. */
    @Test
    fun recordIsLoggedWithItsValuesAsHex() {
        val tvr = TerminalFlags().apply { eighthFlag = true }
        val record = Record(
            tvr, TransactionStatusInformation(), TerminalTransactionQualifiers("B6208000"),
            CardholderVerificationMethod.SIGNATURE, Money(12.34), byteArrayOf(0x9F.toByte(), 0x02, 0x06), Tlv("9A", byteArrayOf(0x24)),
        )
        val json = JsonParser.parseString(TidCounter.toJson(record)).asJsonObject
        assertEquals("8000000000", json["TVR"].asString)
        assertEquals("0000", json["TSI"].asString)
        assertEquals("B6208000", json["terminalTransactionQualifiers"].asString)
        assertEquals("SIGNATURE", json["cardholderVerificationMethod"].asString)
        assertEquals("000000001234", json["amount"].asString)
        assertEquals("9F0206", json["pdol"].asString)
        assertEquals("Tlv(tag=9A, length=1)", json["tlv"].asJsonObject["tlv"].asString)
    }
}
