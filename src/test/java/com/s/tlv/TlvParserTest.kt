package com.s.tlv

import com.s.ds.toHexByteArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TlvParserTest {

    /** J01: an FCI answer to SELECT parsed into its template and the objects inside it. */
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
}
