package com.sdk.restriction

import com.s.ds.toHexByteArray
import com.s.ds.ByteCodec
import com.s.ee.KernelSessions
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.TransactionType
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.StandInCardData
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RestrictionStepTest {

    private val sessions = KernelSessions()

    /** Runs the restriction step over the card's TLVs; gives the TVR in hex. */
    private fun restrict(card: Map<String, String>, type: TransactionType = TransactionType.PURCHASE,
                         exceptionFile: List<String> = listOf(), data: ProcessingData = ProcessingData()): String {
        card.forEach { (tag, value) -> data.cardTlvs.add(Tlv(tag, value.toHexByteArray())) }
        assertTrue("the flow goes on after the restrictions", sessions.run(RestrictionStep(), data, type, exceptionFile))
        assertTrue(sessions.outcomes.isEmpty())
        return data.terminalFlags.toByteArray().let(ByteCodec::toHexString)
    }

    private fun yymmdd(yearsFromNow: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.YEAR, yearsFromNow) }
        return String.format("%02d%02d%02d", c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    private val valid = mapOf("5A" to "6510000000001234", "5F24" to yymmdd(3), "5F25" to yymmdd(-1), "5F28" to "0840",
        "9F07" to "FF00", "9F08" to "0001")

    /** The stand-in card's D-PAS records pass every restriction: no TVR bit is set. */
    @Test
    fun standInCardPassesTheRestrictions() {
        val card = StandInCardData.dpasApplication().records.values.flatMap { it.entries }
            .associate { it.key to ByteCodec.toHexString(it.value) }
        val data = ProcessingData()
        assertEquals("0000000000", restrict(card, data = data))
        assertEquals(false, data.restrictionsSkipped)
    }

    @Test
    fun datesBeforeAndAfterTheTransaction() {
        assertEquals("0000000000", restrict(valid))
        // Expired: TVR byte 2 bit 7.
        assertEquals("0040000000", restrict(valid + ("5F24" to yymmdd(-1))))
        // Not yet effective: byte 2 bit 6.
        assertEquals("0020000000", restrict(valid + ("5F25" to yymmdd(1))))
    }

    @Test
    fun noEffectiveDateEndsTheChecksBeforeVersionAndEffectiveDate() {
        assertEquals("0000000000", restrict(valid - "5F25" + ("9F08" to "0002")))
    }

    @Test
    fun differentApplicationVersionsAreFlagged() {
        assertEquals("0080000000", restrict(valid + ("9F08" to "0002")))
    }

    @Test
    fun cardOnTheExceptionFile() {
        assertEquals("1000000000", restrict(valid, exceptionFile = listOf("6510000000001234")))
        assertEquals("0000000000", restrict(valid, exceptionFile = listOf("6510000000009999")))
    }

    @Test
    fun usageControlPerCountryAndType() {
        // Purchase: domestic goods (b6) or services (b4) at home, international (b5, b3) abroad.
        assertEquals("0000000000", restrict(valid + ("9F07" to "2100")))
        assertEquals("0010000000", restrict(valid + ("9F07" to "1500")))
        assertEquals("0000000000", restrict(valid + ("9F07" to "0500") + ("5F28" to "0250")))
        assertEquals("0010000000", restrict(valid + ("9F07" to "2900") + ("5F28" to "0250")))
        // Not valid at terminals other than ATMs (b1 clear).
        assertEquals("0010000000", restrict(valid + ("9F07" to "FE00")))
        // Cashback: domestic (byte 2 b8) at home, international (b7) abroad.
        assertEquals("0000000000", restrict(valid + ("9F07" to "0180"), TransactionType.PURCHASE_WITH_CASHBACK))
        assertEquals("0010000000", restrict(valid + ("9F07" to "0140"), TransactionType.PURCHASE_WITH_CASHBACK))
        assertEquals("0000000000", restrict(valid + ("9F07" to "0140") + ("5F28" to "0250"), TransactionType.PURCHASE_WITH_CASHBACK))
    }

    @Test
    fun withoutUsageControlTheRestrictionsAreSkipped() {
        val data = ProcessingData()
        assertEquals("0000000000", restrict(valid - "9F07", data = data))
        assertTrue(data.restrictionsSkipped)
    }
}
