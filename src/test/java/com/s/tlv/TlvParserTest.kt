package com.s.tlv

import com.s.ds.toHexByteArray
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TlvParserTest {

    /** An FCI answer to SELECT parsed into its template and the objects inside it. */
    @Test
    fun parsesNestedFciIntoTemplatesAndValues() {
        val fci = "6F1A840E325041592E5359532E4444463031A5088801015F2D02656E".toHexByteArray()
        val tlvs = TlvParser.parseTlvs(fci)
        assertEquals(listOf("6F", "84", "A5", "88", "5F2D"), tlvs.map { it.tag })
        assertTrue(tlvs[0].isConstructed)
        assertEquals("2PAY.SYS.DDF01", String(tlvs[1].content!!))
        assertArrayEquals("656E".toHexByteArray(), tlvs[4].content)
        assertArrayEquals(fci, tlvs[0].toByteArray())
    }

    @Test
    fun tagsOfOneTwoAndThreeBytes() {
        val tlvs = TlvParser.parseTlvs("9A031912319F0206000000001000DF81120101".toHexByteArray())
        assertEquals(listOf("9A", "9F02", "DF8112"), tlvs.map { it.tag })
        assertEquals(listOf(3, 6, 1), tlvs.map { it.length })
    }

    @Test
    fun longLengthFormsAndTheirEncoding() {
        assertEquals(DataLength(5, 1), TlvParser.parseLength("05".toHexByteArray()))
        assertEquals(DataLength(128, 2), TlvParser.parseLength("8180".toHexByteArray()))
        assertEquals(DataLength(300, 3), TlvParser.parseLength("82012C".toHexByteArray()))
        assertEquals(DataLength(129, 1), TlvParser.parseLength("81".toHexByteArray(), useBer = false))
        assertEquals(DataLength(), TlvParser.parseLength(ByteArray(0)))
        val sdad = Tlv("9F4B", ByteArray(300) { 1 })
        val tlv = TlvParser.parseTlvs(sdad.toByteArray()).single()
        assertEquals("9F4B82012C", tlv.toHexString().substring(0, 10))
        assertEquals(300, tlv.length)
    }

    @Test
    fun leadingFfBeforeATagIsSkippedAndZerosGiveNothing() {
        assertEquals(listOf("9F02"), TlvParser.parseTlvs("FF9F020105".toHexByteArray()).map { it.tag })
        assertTrue(TlvParser.parseTlvs(ByteArray(4)).isEmpty())
    }

    @Test
    fun primitiveValuesAreNotEnteredUnlessRecursive() {
        val fci = "6F058403A00000".toHexByteArray()
        assertEquals(listOf("6F"), TlvParser.parseTlvs(fci, recursive = false).map { it.tag })
        assertEquals(listOf("84"), TlvParser.filterTlvByTags(fci, "84").map { it.tag })
    }

    @Test
    fun valueLookupByTagAndTruncatedValues() {
        val gpo = "770E8202198094080801010010010301".toHexByteArray()
        assertArrayEquals("1980".toHexByteArray(), TlvParser.findValueBytes(gpo, "82"))
        assertArrayEquals("0801010010010301".toHexByteArray(), TlvParser.findValueBytes(gpo, "94"))
        assertEquals(DataRegion(), TlvParser.findTlvAt(gpo, "9F36"))
        assertArrayEquals("1980".toHexByteArray(), TlvParser.findValueBytes("5A02182582021980".toHexByteArray(), "82"))
        assertEquals(DataRegion(), TlvParser.findTlvAt(gpo, "82", strict = true))
        val truncated = TlvParser.parseTlvs("9F02060000".toHexByteArray()).single()
        assertEquals(2, truncated.length)
    }

    /** The tag's bytes inside an earlier element's value are not taken for the element. */
    @Test
    fun valueLookupSkipsTheTagInsideAnotherValue() {
        assertArrayEquals("1980".toHexByteArray(), TlvParser.findValueBytes("5A02820182021980".toHexByteArray(), "82"))
        val gpo = "770C9F10039401009404080101009000".toHexByteArray()
        assertArrayEquals("08010100".toHexByteArray(), TlvParser.findValueBytes(gpo, "94"))
    }
}
