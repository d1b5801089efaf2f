package com.s.money

import com.s.ds.toHexByteArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class MoneyTest {

    private val euro = Currency.getInstance("EUR")

    /** An amount as n12 BCD, both ways. */
    @Test
    fun amountIsWrittenAndReadAsN12Bcd() {
        assertArrayEquals("000000001234".toHexByteArray(), Money(12.34, euro).toBytes(euro))
        assertTrue(Money("000000012345".toHexByteArray(), euro).amountEquals(123.45))
    }

    @Test
    fun fractionDigitsFollowTheCurrency() {
        val yen = Currency.getInstance("JPY")
        assertArrayEquals("000000000500".toHexByteArray(), Money(500.0, yen).toBytes(yen))
        assertTrue(Money("000000000500".toHexByteArray(), yen).amountEquals(500.0))
        assertEquals(0.0, Money(null, euro).amount.toDouble(), 0.0)
    }
}
