/*
 * Parses BER-TLV byte arrays into Tlv elements and looks up values by hex tag. parseTlvs walks the
 * array: tagLengthAt counts the tag bytes, parseTlv turns them into hex and reads the length
 * header with parseLength, and valueEnd keeps the value slice inside the array. findTlvAt searches
 * the hex text for the tag and keeps a hit only when the element walk from filterTlvByTags starts
 * a value at the same index, otherwise retrying further on. The four private char fields are read
 * only by decodeString, which findValueBytesSafe calls when a lookup throws.
 */
package com.s.tlv

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.ds.ByteCodec
import com.s.ds.toUnsigned as toUnsignedInt
import com.s.decoding.DecodeCursor
import com.s.reflection.MethodCache
import com.s.reporting.Reporter
import java.lang.reflect.Method
import kotlin.math.roundToInt

/**
 * EMV TLV parser with BER friendliness (short/long length, multi-byte tags, ignoring a leading 0xFF).
 */
object TlvParser {

    /**
     * Nothing in this object assigns these vars after initialisation; decodeString reads each once
     * per round.
     */
    private var firstStepKey = '\u813f'
    private var secondShiftKey = '\ua8d7'
    private var secondStepKey = '\u95c0'
    private var firstShiftKey = '\u38ef'

    /** --- Helpers --- */
    private fun isNegative(i: Int) = i < 0
    /**
     * A set high bit on a subsequent tag byte means another tag byte follows; tagLength counts
     * bytes by this rule.
     */
    private fun hasContinuationBit(b: Byte) = b.toInt().and(0x80) == 0x80
    /**
     * Low five bits all set mark the first byte of a multi-byte tag, e.g. 0x9F gives true and 0x5A
     * gives false.
     */
    @JvmStatic
    fun isLongTagStart(b: Byte) = b.toInt().and(0x1F) == 0x1F
    /**
     * Searches the hex text without regard to case and skips odd character offsets so a hit starts
     * on a byte boundary, then halves the offset into a byte index, e.g. "9F" in "009F02" is found
     * at char 2, giving byte 1; [start] is a character offset and a miss returns a negative value.
     */
    private fun hexIndexOf(s1: String, s2: String, start: Int): Int {
        var idx = s1.indexOf(s2, startIndex = start, ignoreCase = true)
        while (idx % 2 == 1) idx = s1.indexOf(s2, startIndex = idx + 1, ignoreCase = true)
        return if (idx >= 0) (idx / 2.0f).roundToInt() else idx
    }
    /**
     * Hex characters to bytes, e.g. "9F02" gives 2.
     */
    private fun hexLength(s: String) = (s.length / 2.0f).roundToInt()

    /**
     * True only when strict is requested and the whole array does not begin with the tag.
     */
    private fun isMismatch(check: Boolean, s1: String, s2: String): Boolean {
        return check && !s1.startsWith(s2)
    }

    /**
     * An empty array also counts as all zero, so parseTlvs returns an empty list for it.
     */
    @JvmStatic
    fun isAllZero(bytes: ByteArray): Boolean = bytes.all { it == 0.toByte() }

    /**
     * Number of tag bytes of the tag starting at [i]:
     * 1 (tag) + extra long-tag bytes.
     */
    @JvmStatic
    fun tagLengthAt(bytes: ByteArray, i: Int): Int = bytes[i].let {
        // For 9F 02 the remainder [02] gives tagLength 1 and inc makes 2; for 5A the result is 0 +
        // 1 = 1. A long-tag byte at the very end still yields 2, and parseTlv clamps the tag end
        // to the array size.
        if (isLongTagStart(it)) tagLength(bytes.copyOfRange(i + 1, bytes.size)) else 0
    }.inc()

    /**
     * Count 1 (tag) + extra long-tag bytes.
     */
    @JvmStatic
    fun tagLength(bytes: ByteArray): Int {
        // Counts every byte with the continuation bit plus the byte that ends the run, so an empty
        // array gives 1 and [81, 01] gives 2.
        var count = 1
        for (it in bytes) {
            if (!hasContinuationBit(it)) break
            count++
        }
        return count
    }

    /**
     * Parse TLVs with BER extensions:
     * - Short & long length forms
     * - Multi-byte tags
     * - Ignoring a single leading 0xFF before a multi-byte tag
     *
     * If [recursive] = true, engine may descend into nested constructed values.
     */
    @JvmStatic
    fun parseTlvs(bytes: ByteArray, recursive: Boolean = true, useBer: Boolean = true): List<Tlv> {
        val tlvs = mutableListOf<Tlv>()
        if (isAllZero(bytes)) return tlvs

        var i = 0
        while (i < bytes.size) {
            var hdr = tagLengthAt(bytes, i)   // number of tag bytes

            // ignore a single leading 0xFF byte before a tag
            if (hdr > 1 && bytes[i] == 0xFF.toByte()) {
                // The skip happens only when hdr is above 1; hdr is lowered so it counts from the
                // new i.
                i++
                hdr--
            }

            // len carries the header size needed to step into a constructed value.
            val (tlv, len) = parseTlv(bytes, i, hdr, useBer)

            tlvs.add(tlv)

            // Either branch moves i forward by at least one byte, so the loop always ends; a
            // constructed element's children then appear after it in the same flat list.
            i = if (recursive && tlv.isConstructed) {
                i + hdr + len.bytesForStorage // jump INTO payload and recursively parse
            } else {
                // lastByteIndex is the index just past the value, as passed to the Tlv constructor
                // in parseTlv.
                tlv.lastByteIndex
            }
        }
        return tlvs
    }

    /** --- Filtering API --- */

    @JvmStatic
    fun filterTlvByTags(bytes: ByteArray, vararg acceptedTags: String): List<Tlv> {
        // With no tags every parsed element is returned, nested ones included since recursive
        // defaults to true; otherwise tags must equal Tlv.tag exactly.
        return parseTlvs(bytes).run {
            if (acceptedTags.isEmpty()) this else this.filter { it.tag in acceptedTags }
        }
    }

    /** --- Clearing --- */
    @JvmStatic
    fun clearBytes(bytes: ByteArray) = bytes.fill(0x00)

    /** --- Parse single TLV at [i] with tag length [tagLengthAt] --- */
    @JvmStatic
    fun parseTlv(bytes: ByteArray, i: Int, tagLengthAt: Int, useBer: Boolean): Pair<Tlv, DataLength> {
        // Clamping keeps copyOfRange from throwing when the tag runs past the end.
        val h = (i + tagLengthAt).coerceAtMost(bytes.size)
        val tag = ByteCodec.toHexString(bytes.copyOfRange(i, h))
        val dataLength = parseLength(bytes.copyOfRange(h, bytes.size), useBer)
        var j = (h + dataLength.bytesForStorage).coerceAtMost(bytes.size)
        val k = valueEnd(j, dataLength.lengthValue, bytes.size)
        // The stored length is k - j, so a declared length of 5 with only 2 bytes left yields a
        // 2-byte value.
        val tlv = Tlv(tag, bytes.copyOfRange(j, k), k, k - j)
        return tlv to dataLength
    }

    /** End index of a value starting at [start] with [length] bytes, kept within [size]. */
    private fun valueEnd(start: Int, length: Int, size: Int): Int =
        (start.toLong() + length).coerceIn(start.toLong(), size.toLong()).toInt()

    /** --- Length parsing (short & long) --- */
    @JvmStatic
    fun parseLength(bytes: ByteArray, useBer: Boolean = true): DataLength {
        // No header bytes give length 0 stored in 0 bytes.
        if (bytes.isEmpty()) return DataLength()
        var l = 0
        val first = bytes[0].toUnsignedInt()
        val longFormBit = first and 0x80
        var j: Int // index of the first length byte
        var k: Int // bytes used to store the length
        // In long form the low seven bits give the count of following length bytes; k counts them
        // plus the first byte. For 82 01 2C, k = 3 and the loop builds 0x01 << 8 or 0x2C = 300.
        // Without BER the first byte alone is the length, so 0x82 means 130.
        if (useBer && longFormBit == 0x80) {
            k = (first xor longFormBit) + 1
            j = 1
        } else {
            j = 0
            k = 1
        }
        // If the header claims more bytes than exist, the length stays 0 and the whole remainder
        // is counted as header, e.g. [84, 01] gives DataLength(0, 2).
        if (j <= bytes.size && k <= bytes.size) {
            // Shift in bytes for the current length byte, falling by one per byte so the value is
            // read big-endian.
            var s = if (k > 1) k - 2 else 0
            while (j < k) {
                l = l or (bytes[j].toUnsignedInt() shl (s * Byte.SIZE_BITS))
                s--
                j++
            }
        } else {
            k = bytes.size
        }
        return DataLength(l, k)
    }

    /** --- Value lookups --- */
    /**
     * Returns the value bytes of [tag], or null if the lookup fails.
     */
    private fun findValueBytesSafe(bytes: ByteArray, tag: String): ByteArray? =
        runCatching { findTlvAt(bytes, tag).dataBytes }
            .getOrElse { error ->
                val reporter = Reporter
                // A name from decodeString selects a public no-argument Throwable method, which is
                // invoked on the caught error before null is returned.
                try {
                    val name = arrayOfNulls<Any>(1)
                    decodeString(TextUtils.indexOf("", '0') + 11, "", name)
                    Throwable::class.java.getMethod(name[0] as String).invoke(error)
                } catch (t: Throwable) {
                    // Reflection wraps errors in InvocationTargetException; rethrowing the cause
                    // surfaces the original.
                    throw t.cause ?: t
                }
                null
            }

    /** Find value bytes by tag using BER length semantics. */
    @JvmStatic
    fun findValueBytes(bytes: ByteArray, tag: String): ByteArray? = findValueBytesSafe(bytes, tag)

    /**
     * Find TLV by tag at optional offset.
     */
    @JvmStatic
    fun findTlvAt(
        bytes: ByteArray, tag: String, startOffset: Int = 0, strict: Boolean = false
    ): DataRegion {
        val hex = ByteCodec.toHexString(bytes)
        // index is a byte offset, while startOffset is a hex character offset.
        val index = hexIndexOf(hex, tag, startOffset)
        val tagByteLen = hexLength(tag)
        return when {
            // Checked again on each retry, so strict mode needs the tag at byte 0.
            isMismatch(strict, hex, tag) -> DataRegion()
            isNegative(index) -> DataRegion()
            // At least one byte must follow the tag to hold a length.
            index + tagByteLen >= bytes.size -> DataRegion()
            else -> {
                val l = parseLength(bytes.copyOfRange(index + tagByteLen, bytes.size))
                val j = (index + tagByteLen + l.bytesForStorage).coerceAtMost(bytes.size)
                val k = valueEnd(j, l.lengthValue, bytes.size)
                // A match is taken only where the element walk finds this tag, not inside another value
                val valueStarts = filterTlvByTags(bytes, tag.uppercase()).map { it.lastByteIndex - it.length }
                // For 5A 03 9F 02 01 9F 02 01 07 and tag 9F02, the first hit at byte 2 gives j =
                // 5; if the walk reports the 9F02 value at 8, the search restarts at char 6 and
                // the hit at byte 5 gives j = 8 and value [07]. Each retry starts one byte later,
                // so recursion ends.
                if (j in valueStarts) DataRegion(bytes.copyOfRange(j, k), l) else findTlvAt(bytes, tag, (index + 1) * 2, strict)
            }
        }
    }

    /** Decodes [encoded] two chars at a time in 16 rounds and stores the first [length] chars in [out]. */
    private fun decodeString(length: Int, encoded: String, out: Array<Any?>) {
        // Characters are read in pairs, so the input length must be even.
        val chars = encoded.toCharArray()
        val cursor = DecodeCursor()
        val decoded = CharArray(chars.size)
        cursor.position = 0
        val block = CharArray(2)
        while (cursor.position < chars.size) {
            block[0] = chars[cursor.position]
            block[1] = chars[cursor.position + 1]
            // Each pair goes through 16 rounds, each updating one half and then the other via a
            // reflectively resolved four-int method; sum changes by a fixed step per round.
            var sum = 58224
            repeat(16) {
                val right = block[1]
                val left = block[0]
                val mixedLeft = (left.code + sum) xor
                        ((left.code shl 4) + (firstShiftKey.code.toLong() xor 0x7eb78e89fd97da2dL).toInt().toChar().code)
                val shiftedLeft = left.code ushr 5
                val newRight = try {
                    // The resolved Method is looked up in MethodCache first and built only when
                    // absent.
                    var method: Any? = MethodCache.cached(-972710598)
                    if (method == null) {
                        val intType = Int::class.javaPrimitiveType
                        method = MethodCache.resolve(
                            (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                            Color.blue(0) + 61,
                            View.getDefaultSize(0, 0) + 2993,
                            -557671099, false, "",
                            arrayOf(intType, intType, intType, intType)
                        )
                    }
                    (method as Method).invoke(null, right.code, mixedLeft, shiftedLeft, firstStepKey.code) as Char
                } catch (t: Throwable) {
                    // Reflection failures are rethrown as their underlying cause.
                    throw t.cause ?: t
                }
                block[1] = newRight
                val currentLeft = block[0]
                val mixedRight = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (secondShiftKey.code.toLong() xor 0x7eb78e89fd97da2dL).toInt().toChar().code)
                val shiftedRight = newRight.code ushr 5
                val newLeft = try {
                    var method: Any? = MethodCache.cached(-972710598)
                    if (method == null) {
                        val intType = Int::class.javaPrimitiveType
                        method = MethodCache.resolve(
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            61 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            -16774223 - Color.rgb(0, 0, 0),
                            -557671099, false, "",
                            arrayOf(intType, intType, intType, intType)
                        )
                    }
                    (method as Method).invoke(null, currentLeft.code, mixedRight, shiftedRight, secondStepKey.code) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                block[0] = newLeft
                sum -= 40503
            }
            val position = cursor.position
            decoded[position] = block[0]
            decoded[position + 1] = block[1]
            // The loop relies on this call moving cursor.position forward, since nothing else here
            // changes it.
            try {
                var method: Any? = MethodCache.cached(699852865)
                if (method == null) {
                    method = MethodCache.resolve(
                        (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                        TextUtils.indexOf("", '0') + 22,
                        49364 - ExpandableListView.getPackedPositionType(0L),
                        829548606, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }
        // length must not exceed the decoded size, or the String constructor throws.
        out[0] = String(decoded, 0, length)
    }
}
