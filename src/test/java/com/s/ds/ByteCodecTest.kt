/*
 * Pins the byte helpers of com.s.ds: BCD reading and writing, hex text, BER length bytes, and a
 * per-bit view of a byte.
 */
package com.s.ds

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.math.BigDecimal

class ByteCodecTest {

    @Test
    fun bcdDigitsReadHighNibbleFirst() {
        assertEquals(1234L, ByteCodec.toLong(byteArrayOf(0x12, 0x34)))
        // Each byte splits into its two nibbles, high first: 0xA5 gives 10, then 5.
        assertArrayEquals(byteArrayOf(10, 5), ByteCodec.expandNibbles(byteArrayOf(0xA5.toByte())))
        assertEquals(123, ByteCodec.parseDigits(byteArrayOf(1, 2, 3, 4), 0, 2))
        // A length of 0 gives 0.
        assertEquals(0, ByteCodec.parseDigits(byteArrayOf(1, 2), 1, 0))
        // 0x12 0x34 reads as 1234, which divided by 10 to the power 2 gives 12.34.
        assertEquals(12.34, ByteCodec.parseScaled(byteArrayOf(0x12, 0x34), 2), 0.0)
    }

    @Test
    fun numbersToBcdOfAFixedSize() {
        assertArrayEquals("000000001234".toHexByteArray(), 1234L.longToBytes(6))
        // The decimal digits of 240305 are packed two per byte; the binary value is not used.
        assertArrayEquals("240305".toHexByteArray(), 240305.intToSizedBytes(3))
        // 10.50 with two decimals becomes the digits 1050, left-padded to six bytes.
        assertArrayEquals("000000001050".toHexByteArray(), BigDecimal("10.50").decimalToBytes(6, 2))
        // With one byte only the last two digits, 34, are kept; the zero byte is prepended just to
        // compare against 0034.
        assertArrayEquals("0034".toHexByteArray(), 1234L.longToBytes(1).let { byteArrayOf(0) + it })
    }

    @Test
    fun hexTextBothWays() {
        assertEquals("00FF7F", ByteCodec.toHexString(byteArrayOf(0, -1, 127)))
        // Surrounding spaces are accepted.
        assertArrayEquals(byteArrayOf(0, -1), " 00FF ".toHexByteArray())
        assertEquals(0, "".toHexByteArray().size)
        assertThrows(IllegalArgumentException::class.java) { "0G".toHexByteArray() }
        assertEquals("0A", 10.intToHex())
        // Output is padded to an even count of hex digits, so 256 gives 0100.
        assertEquals("0100", 256.intToHex())
    }

    @Test
    fun berLengthEncoding() {
        assertArrayEquals("7F".toHexByteArray(), 127.encodeLength())
        assertArrayEquals("8180".toHexByteArray(), 128.encodeLength())
        // Above 127, a byte of 0x80 plus the count of length bytes comes first: 300 is 0x012C, two
        // bytes, so 82 01 2C.
        assertArrayEquals("82012C".toHexByteArray(), 300.encodeLength())
    }

    @Test
    fun bitsOfAByteFromTheLowestUp() {
        // Index 0 is the least significant bit, so 0x81 sets the first and last entries.
        val bits = 0x81.toByte().toBits()
        assertEquals(listOf(true, false, false, false, false, false, false, true), bits.toList())
        assertEquals(0x81, bits.toInt())
    }
}
