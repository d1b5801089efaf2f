/*
 * Checks DateUtils' comparison of BCD dates, its leap-year and date-validity rules, and its strict
 * parsing of date text. The bcd helper builds the three-byte year, month and day arrays, so each
 * case can state its date in decimal.
 */
package com.s.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.s.exceptions.InvalidDataException;

import java.text.ParseException;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * Packs each two-digit value with the tens in the high nibble and the units in the low nibble,
     * so bcd(24, 12, 31) gives 0x24, 0x12, 0x31. Values above 99 do not fit.
     */
    private static byte[] bcd(int yy, int mm, int dd) {
        return new byte[] {(byte) (yy / 10 << 4 | yy % 10), (byte) (mm / 10 << 4 | mm % 10), (byte) (dd / 10 << 4 | dd % 10)};
    }

    @Test
    public void bcdDatesCompareByYearMonthThenDay() throws InvalidDataException {
        // The year decides before the month or day, so 25-01-01 is later than 24-12-31.
        assertEquals(1, DateUtils.compareBcdDateArrays(bcd(25, 1, 1), bcd(24, 12, 31)));
        assertEquals(-1, DateUtils.compareBcdDateArrays(bcd(24, 2, 28), bcd(24, 3, 1)));
        assertEquals(0, DateUtils.compareBcdDateArrays(bcd(24, 2, 29), bcd(24, 2, 29)));
    }

    @Test
    public void impossibleOrShortDatesAreRefused() {
        // Year 23 is not divisible by four, so 29 February is refused. April has only 30 days, and
        // month 13 does not exist.
        assertThrows(InvalidDataException.class, () -> DateUtils.compareBcdDateArrays(bcd(23, 2, 29), bcd(24, 1, 1)));
        assertThrows(InvalidDataException.class, () -> DateUtils.compareBcdDateArrays(bcd(24, 4, 31), bcd(24, 1, 1)));
        assertThrows(InvalidDataException.class, () -> DateUtils.compareBcdDateArrays(bcd(24, 13, 1), bcd(24, 1, 1)));
        // A two-byte array and a null are refused with the same exception as impossible dates.
        assertThrows(InvalidDataException.class, () -> DateUtils.compareBcdDateArrays(new byte[] {0x24, 0x01}, bcd(24, 1, 1)));
        assertThrows(InvalidDataException.class, () -> DateUtils.compareBcdDateArrays(null, bcd(24, 1, 1)));
    }

    @Test
    public void leapYearsAndMonthLengths() {
        assertTrue(DateUtils.isLeapYear(2000));
        assertFalse(DateUtils.isLeapYear(2100));
        assertTrue(DateUtils.isValidDate(2024, 2, 29));
        assertFalse(DateUtils.isValidDate(2024, 0, 1));
        // The two-digit year 24 fails here even though 2024 passes.
        assertFalse(DateUtils.isValidDate(24, 1, 1));
    }

    @Test
    public void dateTextIsParsedStrictly() throws Exception {
        // The text "1229" passes as MMYY. Month 13 raises ParseException rather than returning
        // false, and null text raises InvalidDataException.
        assertTrue(DateUtils.isValidDateString("1229", DateUtils.DateFormatType.MMYY));
        assertThrows(ParseException.class, () -> DateUtils.isValidDateString("1329", DateUtils.DateFormatType.MMYY));
        assertThrows(InvalidDataException.class, () -> DateUtils.isValidDateString(null, DateUtils.DateFormatType.YYMMDD));
        // Only the length of today's BCD date is checked, since its value changes from day to day.
        assertEquals(3, DateUtils.getCurrentDateBcd().length);
    }
}
