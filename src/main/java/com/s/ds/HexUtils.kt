/*
 * Converts between bytes and hex text, big-endian integers, packed decimal digits, length prefixes
 * and bit arrays. Hex parsing accepts only the uppercase digits of the HEXADECIMAL table. Bit
 * arrays hold the least significant bit at index 0, so toBits followed by toInt returns the
 * unsigned byte value.
 */
package com.s.ds

import java.math.BigDecimal
import kotlin.math.pow

private const val HEXADECIMAL = "0123456789ABCDEF"

fun Byte.toUnsigned() = toInt() and 0xFF

fun Byte.byteToHex() = hexPair().toString()

/**
 * Example: byte -1 is 255 unsigned, with high nibble 15 and low nibble 15, giving "FF".
 */
fun Byte.hexPair(): CharSequence =
    StringBuilder(2)
        .append(HEXADECIMAL[toUnsigned().shr(4)])
        .append(HEXADECIMAL[toUnsigned().and(15)])

/**
 * Writes big-endian from the last index back; e.g. 0x1234 with size 3 gives 00 12 34, and bytes
 * beyond size are dropped.
 */
fun Int.intToFixedBytes(size: Int): ByteArray {
    var shift = this
    var i = size - 1
    return ByteArray(size).apply {
        while (shift > 0 && i >= 0) {
            this[i--] = (shift and 0xFF).toByte()
            shift = shift.ushr(8)
        }
    }
}

fun Int.intToHex() =
    with(StringBuilder()) {
        var shift = this@intToHex
        do {
            append(HEXADECIMAL[shift and 15])
            shift = shift.ushr(4)
        } while (shift > 0)
        // Pads to an even digit count before reversing, so 0xABC collects "CBA0" and becomes
        // "0ABC".
        if (length % 2 != 0) append('0')
        reversed().toString()
    }

/**
 * Below 128 the value is one byte; otherwise a 0x80|count marker is followed by big-endian bytes,
 * e.g. 300 gives 82 01 2C.
 */
fun Int.encodeLength() =
    if (this < 128) {
        ByteArray(1).apply { for (i in indices) this[i] = this@encodeLength.toByte() }
    } else {
        var i = 0
        var shift = this
        val temp = ByteArray(4)
        while (shift > 0) {
            temp[i++] = (shift and 0xFF).toByte()
            shift = shift.ushr(8)
        }
        ByteArray(i + 1).apply {
            var j = 0
            while (j < size) {
                this[j] = temp[i - j]
                j++
            }
            this[0] = (i or 0x80).toByte()
        }
    }

fun Int.intToSizedBytes(size: Int) = toLong().longToBytes(size)

fun String.toHexByteArray(): ByteArray = let {
    val text = trim()
    if (text.isBlank()) byteArrayOf()
    else {
        // An odd-length string drops its last character, e.g. "0A1" yields the single byte 0x0A.
        val result = ByteArray(text.length ushr 1)
        var i = 0
        var j = 0
        while (j < result.size) {
            val a = HEXADECIMAL.indexOf(text[i++])
            val b = HEXADECIMAL.indexOf(text[i++])

            // throw if either char is not part of the HexChar set
            require(!(a == -1 || b == -1)) { "String is not a hexadecimal: \"$text\"}" }
            result[j] = (a shl 4 or b).toByte()
            j++
        }
        result
    }
}

fun String.toByteArray() = map { HEXADECIMAL.indexOf(it).toByte() }.toByteArray()

/**
 * Packs two decimal digits per byte, low digit in the low nibble, filling from the end; e.g. 1234
 * with size 3 gives 00 12 34.
 */
fun Long.longToBytes(size: Int): ByteArray {
    var shift = this
    var i = size - 1
    return ByteArray(size).apply {
        while (shift > 0 && i >= 0) {
            val a = shift % 10
            shift /= 10
            val b = shift % 10
            shift /= 10
            this[i--] = (b shl 4 or a).toByte()
        }
    }
}

fun BigDecimal.decimalToBytes(length: Int, scale: Int) =
    multiply(BigDecimal.valueOf(10.0.pow(scale))).toLong().longToBytes(length)

fun BooleanArray.toInt(): Int {
    var value = 0
    for (i in indices.reversed()) value = value.shl(1) or (if (this[i]) 1 else 0)
    return value
}

fun Byte.toBits(): BooleanArray {
    var shift = this.toInt()
    val result = BooleanArray(8)
    for (i in result.indices) {
        result[i] = (shift and 1) != 0
        shift = shift.ushr(1)
    }
    return result
}
