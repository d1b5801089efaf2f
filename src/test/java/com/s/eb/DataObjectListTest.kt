/*
 * Checks how DataObjectList parses tag and length pairs and joins entry values back into bytes.
 */
package com.s.eb

import com.s.ds.toHexByteArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DataObjectListTest {

    @Test
    fun dolGivesTagsAndLengthsInOrder() {
        val pdol = DataObjectList("9F66049F02069F37045F2A02DF811201".toHexByteArray())
        // Tags can run to three bytes, as DF8112 shows, and each tag is followed by one length
        // byte.
        assertEquals(listOf("9F66" to 4, "9F02" to 6, "9F37" to 4, "5F2A" to 2, "DF8112" to 1), pdol.entries.map { it.tlvTag.tag to it.tlvTag.length })
        assertEquals("9F6604", pdol.entries[0].tlvTag.toString())
    }

    @Test
    fun trailingTagWithoutLengthIsDropped() {
        // 9F02 at the end has no length byte, so only 9F66 is kept; a null list gives no entries.
        assertEquals(listOf("9F66"), DataObjectList("9F66049F02".toHexByteArray()).entries.map { it.tlvTag.tag })
        assertEquals(0, DataObjectList(null as ByteArray?).entries.size)
    }

    @Test
    fun valuesAreJoinedInDolOrderAndCopiesAreIndependent() {
        val dol = DataObjectList("9F02069A03".toHexByteArray())
        dol.findByTag("9A")!!.value = "241231".toHexByteArray()
        dol.findByTag("9F02")!!.value = "000000001000".toHexByteArray()
        // Values join in DOL order, 9F02 then 9A, not in the order they were set.
        assertArrayEquals("000000001000241231".toHexByteArray(), dol.toByteArray())
        // The copy keeps its own entries and values, so clearing dol leaves it intact.
        val copy = DataObjectList(dol)
        dol.clear()
        assertEquals(0, dol.entries.size)
        assertArrayEquals("241231".toHexByteArray(), copy.findByTag("9A")!!.value)
        // An entry that has just been parsed has no value.
        assertNull(DataObjectList("9A03".toHexByteArray()).findByTag("9A")!!.value)
    }
}
