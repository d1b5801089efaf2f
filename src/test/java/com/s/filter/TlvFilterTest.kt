/*
 * Checks the TLV filters and the byte length validator on values of chosen sizes; tlv() builds a
 * tag 94 value of that many zero bytes, or with no value when the size is null.
 */
package com.s.filter

import com.s.check.ByteLengthValidator
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TlvFilterTest {

    private fun tlv(size: Int?) = Tlv("94", size?.let { ByteArray(it) })

    @Test
    fun compositeFilterNeedsContentAndTheFirstFilter() {
        val afl = CompositeTlvFilter(LengthMultipleFilter(), "afl")
        assertTrue(afl.matches(tlv(8)))
        assertFalse(afl.matches(tlv(6)))
        assertFalse(afl.matches(tlv(null)))
        // A null first filter leaves only the content check, so three bytes pass and a missing
        // value does not.
        assertTrue(CompositeTlvFilter(null, "any").matches(tlv(3)))
        assertFalse(CompositeTlvFilter(null, "any").isValid(tlv(null)))
    }

    @Test
    fun lengthFiltersTakeTheValueLength() {
        assertFalse(LengthMultipleFilter().isValid(tlv(0)))
        assertTrue(LengthRangeFilter(1..2).isValid(tlv(2)))
        assertFalse(LengthRangeFilter(1..2).isValid(tlv(3)))
        assertTrue(ContentPresentFilter().isValid(tlv(0)))
    }

    @Test
    fun byteLengthIsHeaderPlusWholeBlocks() {
        val validator = ByteLengthValidator()
        listOf(8, 18, 248).forEach { assertTrue(validator.isValid(ByteArray(it))) }
        // 258 lies 10 above the accepted 248, just as 18 lies above 8, so its refusal shows a
        // length bound on top of the block rule.
        listOf(7, 17, 258).forEach { assertFalse(validator.isValid(ByteArray(it))) }
    }
}
