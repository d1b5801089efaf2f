package com.s.tlvmapping

import com.s.ds.toHexByteArray
import com.s.money.Money
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class TlvFactoryTest {

    private val euro = Currency.getInstance("EUR")
    private val date = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 14) }.time
    private val data = TransactionData(Money(12.34, euro), euro, TransactionType.PURCHASE_WITH_CASHBACK, Money(2.0, euro), date)

    /** The terminal's transaction values as the TLV objects a DOL asks for. */
    @Test
    fun transactionValuesBecomeTlvs() {
        assertArrayEquals("000000001234".toHexByteArray(), buildTlv(data, "9F02")!!.content)
        assertArrayEquals("000000000200".toHexByteArray(), buildTlv(data, "9F03")!!.content)
        assertArrayEquals("0978".toHexByteArray(), buildTlv(data, "5F2A")!!.content)
        assertArrayEquals("261214".toHexByteArray(), buildTlv(data, "9A")!!.content)
        assertArrayEquals(byteArrayOf(0x09), buildTlv(data, "9C")!!.content)
        assertNull(buildTlv(data, "9F37"))
    }
}
