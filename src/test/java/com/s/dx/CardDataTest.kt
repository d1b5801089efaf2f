package com.s.dx

import com.s.ds.toHexByteArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar

class CardDataTest {

    private fun calendarOf(date: java.util.Date?) = Calendar.getInstance().apply { time = date!! }

    /** Track 2 equivalent data split into the PAN and the expiry date after the separator. */
    @Test
    fun track2GivesPanAndExpiry() {
        val track2 = Track2Data("4761739001010119D29122011143804400000F".toHexByteArray())
        assertArrayEquals(byteArrayOf(4, 7, 6, 1, 7, 3, 9, 0, 0, 1, 0, 1, 0, 1, 1, 9), track2.getPan())
        val expiry = calendarOf(track2.expiry!!.getDate())
        assertEquals(2029, expiry.get(Calendar.YEAR))
        assertEquals(Calendar.DECEMBER, expiry.get(Calendar.MONTH))
        assertEquals(31, expiry.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun track2WithoutSeparatorHasNoPanAndNoExpiry() {
        val track2 = Track2Data("4761739001010119".toHexByteArray())
        assertEquals(0, track2.getPan().size)
        assertNull(track2.expiry)
    }

    @Test
    fun expiryDateTakesTheDayGivenOrTheLastDayOfTheMonth() {
        assertEquals(15, calendarOf(ExpiryDate("240215".toHexByteArray()).getDate()).get(Calendar.DAY_OF_MONTH))
        assertEquals(29, calendarOf(ExpiryDate(24, 2).getDate()).get(Calendar.DAY_OF_MONTH))
        assertEquals(28, calendarOf(ExpiryDate(25, 2).getDate()).get(Calendar.DAY_OF_MONTH))
        assertNull(ExpiryDate(byteArrayOf(0x24)).getDate())
    }
}
