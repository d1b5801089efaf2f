/*
 * Checks the TLV parser: zero padding between objects in a list, length fields in short and long
 * form, and refusal of truncated or trailing data. It also checks printing that redacts chosen
 * tags inside constructed templates.
 */
package com.stripe.kmpcore.ktlv.wire

import com.s.ds.toHexByteArray
import com.stripe.kmpcore.ktlv.util.toStringRedacted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ParserTest {

    @Test
    fun objectListSkipsZeroPaddingAndPrintsBack() {
        // Two zero bytes sit between 9F33's three-byte value and 5A, and the appended 01 is 5F34's
        // one-byte value. Printing drops the padding.
        val list = TlvObjectList.fromByteArrayOrThrow("9F3303E000E000005A0847617390010101195F3401".toHexByteArray().copyOf(21) + byteArrayOf(1))
        assertEquals(listOf("9F33", "5A", "5F34"), list.dataObjects.map { it.tag.toString() })
        assertEquals("9F3303E000E05A0847617390010101195F340101", list.toString())
    }

    @Test
    fun lengthForms() {
        // 82 means two length bytes follow, 0x012C is 300, and the whole length field took 3
        // bytes.
        assertEquals(Parser.Decoded(300, 3), Parser.lengthFromByteArray("82012C".toHexByteArray(), 0).getOrThrow())
        // 80 and a length announced as four bytes after 84 are both refused.
        assertTrue(Parser.lengthFromByteArray("80".toHexByteArray(), 0).isFailure)
        assertTrue(Parser.lengthFromByteArray("8401000000".toHexByteArray(), 0).isFailure)
        // A length of 128 no longer fits the short form, so it is read from 81 80 and printed back
        // the same way.
        assertEquals("9F4B8180", TlvDataObject.fromByteArrayOrThrow(("9F4B8180" + "00".repeat(128)).toHexByteArray()).toString().substring(0, 8))
    }

    @Test
    fun shortOrTrailingDataIsRefused() {
        // 9F02 declares six value bytes but only one follows, 9A is followed by one byte too many,
        // and 9F lacks the tag's second byte.
        assertThrows(IllegalArgumentException::class.java) { TlvDataObject.fromByteArrayOrThrow("9F020600".toHexByteArray()) }
        assertThrows(IllegalArgumentException::class.java) { TlvDataObject.fromByteArrayOrThrow("9A0124FF".toHexByteArray()) }
        assertThrows(IllegalArgumentException::class.java) { TlvDataObject.fromByteArrayOrThrow("9F".toHexByteArray()) }
    }

    @Test
    fun sensitiveValuesAreRedactedInsideTemplates() {
        val record = TlvObjectList.fromByteArrayOrThrow("700D5A0847617390010101199F0D00".toHexByteArray())
        val pan = record.dataObjects.single().constructedObjectList()!!.dataObjects.first().tag
        // The PAN tag is taken from inside the 70 template. Its eight value bytes print as sixteen
        // '#', one per hex digit, while the tags, lengths and 9F0D stay readable.
        assertEquals("700D5A08" + "#".repeat(16) + "9F0D00", record.toStringRedacted(listOf(pan), '#'))
    }
}
