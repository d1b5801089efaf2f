/*
 * Builds or edits the card's form factor identifier TLV during prepare and then marks the flow
 * context as built. The TLV is taken from the issuer data entries of the select response's
 * proprietary template. When it is missing or has no content, eight zero bytes get fixed
 * first-byte bits. On every path, the last byte's low bits are then rewritten. A companion object
 * holds a string decoder that rebuilds tag keys at run time through reflectively loaded helpers,
 * and parity counters shared by process and the decoder.
 */
package com.lorlatec.formfactor

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.talrolio.mpos.sdk.cardreader.config.FormFactorIdentifier
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.lorlatec.callback.FlowCallback
import com.lorlatec.cipher.CharCursor
import com.lorlatec.dispatch.MethodRegistry
import com.sdk.flow.FlowContext
import com.s.ee.FlowStep
import com.s.emv.ProprietaryTemplateDataSelect
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * The step keeps no state of its own; its counters live in the companion object and are shared by
 * every instance.
 */
class FormFactorStep : FlowStep<Any?> {

    override fun process(
        flowCallback: FlowCallback<*>?,
        data: FlowContext<*>
    ) {
        // Both counter updates take the sum modulo 128, so processCounter and processParity stay
        // in 0..127 around the call to FlowStep.process.
        processCounter = (processParity + 99) % 128
        super.process(flowCallback, data)
        val counter = processCounter + 83
        processParity = counter % 128
        if (counter % 2 == 0) {
            val trap = 72 / 0
        }
    }

    /**
     * Reads the select response from the context's processing data and edits the form factor bytes
     * by assigning TLV content. It ends with context.built().
     */
    override fun prepare(context: FlowContext<*>) {
        val processingData = context.processingData

        // Each link is null-safe, so a missing response, content, template or issuer data leaves
        // formFactorIdentifierTlv null. Only the first entry carrying the form factor tag is used.
        val proprietaryTemplate = processingData.selectResponse?.content?.fciProprietaryTemplate as ProprietaryTemplateDataSelect?
        var formFactorIdentifierTlv: Tlv? = proprietaryTemplate?.fciIssuerData?.entries?.firstOrNull { it.tag == EmvTag.FORM_FACTOR_IDENTIFIER.tag() }

        val tlvType = com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.FORM_FACTOR_IDENTIFIER.tag()
        // This default path runs when no entry was found or its content is null. A found entry
        // with content skips straight to the last-byte edits.
        if(formFactorIdentifierTlv == null || formFactorIdentifierTlv.tag != tlvType || formFactorIdentifierTlv.content == null){

            // Without the card's tag, the default form factor below goes into a new one.
            formFactorIdentifierTlv = formFactorIdentifierTlv ?: Tlv(tlvType)
            // A reused entry and a new Tlv both start from eight zero bytes, so no earlier bits
            // carry into the defaults.
            formFactorIdentifierTlv?.apply {
                content = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
            }

            val formFactorIdentifierBytes = formFactorIdentifierTlv?.content

            // FormFactorIdentifier wraps the bytes. Bits 8, 6 and 5 of the first byte are set and
            // bit 7 is cleared, then toByteArray writes the result back into the TLV content.
            FormFactorIdentifier(formFactorIdentifierBytes ?: ByteArray(8)).apply {
                firstByteBit8 = true
                firstByteBit7 = false
                firstByteBit6 = true
                firstByteBit5 = true
                formFactorIdentifierTlv?.content = toByteArray()
            }

            val defaultSize = View.getDefaultSize(0, 0)
            val mask = (TextUtils.indexOf("", '0') + 50936).toChar()
            val lookupTag = arrayOfNulls<Any>(1)
            // decodeString hands its text back through lookupTag[0]. The text is interned and used
            // as a tag key for findTlv.
            decodeString("", defaultSize, "", "", mask, lookupTag)
            if (processingData.findTlv((lookupTag[0] as String).intern()) == null) {
                val newTag = arrayOfNulls<Any>(1)
                decodeString("", -1 - TextUtils.indexOf("", '0', 0, 0), "", "",
                    (50935 - ExpandableListView.getPackedPositionGroup(0L)).toChar(), newTag)
                Tlv((newTag[0] as String).intern())
            }
        }

        // Content is non-null here: either the found entry already had content, or the default
        // path just assigned it.
        val formFactorIdentifierBytes = formFactorIdentifierTlv!!.content

        // Runs on both paths, so the last byte always ends with bits 1 to 3 cleared and bit 4 set,
        // whatever the card sent.
        FormFactorIdentifier(formFactorIdentifierBytes!!).apply {
            lastByteBit1 = false
            lastByteBit2 = false
            lastByteBit3 = false
            lastByteBit4 = true
            this.toString()
            this.toHexString()
            formFactorIdentifierTlv.content = this.toByteArray()
        }
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val tagParts = arrayOfNulls<Any>(1)
        // Uses the same out-array pattern as above, with the key shift derived from the sign of
        // elapsedRealtime. The interned result is again looked up with findTlv.
        decodeString("", 1 - elapsedRealtime.sign, "", "", (50935 - View.getDefaultSize(0, 0)).toChar(), tagParts)
        val tag = (tagParts[0] as String).intern()
        if (processingData.findTlv(tag) == null) {
            val newTag = arrayOfNulls<Any>(1)
            decodeString("", -1 - TextUtils.lastIndexOf("", '0', 0), "", "",
                (50935 - TextUtils.indexOf("", "", 0)).toChar(), newTag)
            Tlv((newTag[0] as String).intern())
        }
        // Called after every edit, so the context is marked built only once the TLV content is
        // final.
        context.built()
    }


    /**
     * Everything here is static and shared by all FormFactorStep instances and by both helpers.
     */
    companion object {
        // Byte table from which decodeName rebuilds names.
        private var nameTable: ByteArray? = byteArrayOf()
        private val nameSeed = 212

        // Counters for the parity checks in decodeString.
        private var decodeCounter = 0
        private var decodeParity = 1

        // Counters for the parity check in process.
        private var processCounter = 0
        private var processParity = 1

        // Key parts mixed into every decoded character.
        private val cipherLong = 8967892486687717262L
        private val cipherInt = 1511477290
        private val cipherChar = '\u502a'

        /**
         * Builds a string of 1 - 2*offset bytes read as ISO-8859-1. The first byte is 2*start +
         * 105, and each later byte adds the next nameTable entry, starting at index 4 - 2*shift.
         * For example, offset -1 gives three bytes, while offset 0 gives one byte and never reads
         * the table.
         */
        private fun decodeName(offset: Int, start: Int, shift: Short): String {
            var index = 3 - shift * 2
            val table = nameTable
            val doubled = offset * 2
            var value = start * 2 + 105
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var position: Int
            if (table == null) {
                // With a null table, the first byte also gets 3 - 2*shift added.
                value += index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                value = table!![index] + value
            }
        }

        // Decodes an obfuscated string constant and stores it in out[0].
        private fun decodeString(keyText: String?, shift: Int, seedText: String?, cipherText: String?, mask: Char, out: Array<Any?>) {
            // cipherText fixes the output length, and seedText and keyText are needed too, as the
            // non-null assertions below require.
            val cipher: CharArray?
            if (cipherText != null) {
                val counter = decodeCounter + 49
                decodeParity = counter % 128
                if (counter % 2 == 0) {
                    cipherText.toCharArray()
                    throw NullPointerException()
                }
                cipher = cipherText.toCharArray()
            } else {
                cipher = null
            }
            val seed: CharArray?
            if (seedText != null) {
                seed = seedText.toCharArray()
                decodeCounter = (decodeParity + 11) % 128
            } else {
                seed = null
            }
            val key: CharArray? = keyText?.toCharArray()
            val cursor = CharCursor()
            // The loop rewrites entries of these working copies, not of the arrays made from the
            // arguments.
            val seedCopy = CharArray(seed!!.size)
            val keyCopy = CharArray(key!!.size)
            System.arraycopy(seed, 0, seedCopy, 0, seed.size)
            System.arraycopy(key, 0, keyCopy, 0, key.size)
            // Only the first seed char and the third key char are altered, by mask and shift, so
            // the key needs at least three chars.
            seedCopy[0] = (seedCopy[0].code xor mask.code).toChar()
            keyCopy[2] = (keyCopy[2].code + shift).toChar()
            val length = cipher!!.size
            val result = CharArray(length)
            cursor.index = 0
            // Produces one output char per cipher char. The cursor carries the index and a value
            // between the helper calls.
            while (cursor.index < length) {
                // Reflective helpers rethrow the cause of any failure they report.
                val first = try {
                    // Each helper is cached in MethodRegistry under a numeric id and loaded on
                    // first use, when find returns null.
                    var method = MethodRegistry.find(1779123816)
                    if (method == null) {
                        method = MethodRegistry.load(
                            (25053 - TextUtils.getOffsetAfter("", 0)).toChar(),
                            16777290 + Color.rgb(0, 0, 0),
                            (ViewConfiguration.getTouchSlop() shr 8) + 20319,
                            1925989911, false, "", arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val second = try {
                    var method = MethodRegistry.find(1161694804)
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        method = MethodRegistry.load(
                            packedPosition.sign.toChar(),
                            zoomTimeout.sign + 21,
                            ImageFormat.getBitsPerPixel(0) + 1057,
                            1576603179, false, decodeName(0, 0, 0), arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The index is taken modulo 4 into seedCopy, so the seed must hold at least min(4,
                // cipher length) chars.
                val step = seedCopy[cursor.index % 4].code * 32718
                // first indexes keyCopy, so the helper's result must stay below the key length.
                val keyEntry = keyCopy[first]
                try {
                    var method = MethodRegistry.find(-511320656)
                    if (method == null) {
                        method = MethodRegistry.load(
                            (48448 - android.os.Process.getGidForName("")).toChar(),
                            26 - (ViewConfiguration.getScrollBarSize() shr 8),
                            70289 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            -113058353, false, "", arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, step, keyEntry.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // second indexes both seedCopy and keyCopy, so it must be valid for both arrays.
                val mixed = seedCopy[second].code * 32718
                val keyValue = keyCopy[first]
                val decodedChar = try {
                    var method = MethodRegistry.find(369959441)
                    if (method == null) {
                        method = MethodRegistry.load(
                            ((ViewConfiguration.getTouchSlop() shr 8) + 28776).toChar(),
                            (ViewConfiguration.getTouchSlop() shr 8) + 21,
                            TextUtils.indexOf("", "", 0) + 74474,
                            248128110, false, "", arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, mixed, keyValue.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing the mixed char and the cursor value back makes each iteration depend on
                // the ones before, so chars must be decoded in order.
                keyCopy[second] = decodedChar
                seedCopy[second] = cursor.value
                val current = seedCopy[second]
                val index = cursor.index
                // The output char is the updated seed char xor the cipher char xor a fixed mask.
                // The mask is built from the three key constants, each first xored with the same
                // long, and the whole long is truncated to a Char.
                result[index] = (current.code.toLong() xor cipher[index].code.toLong() xor
                        (cipherLong xor -0x5a94b980a5e8afd6L) xor
                        (cipherInt.toLong() xor -0x5a94b980a5e8afd6L).toInt().toLong() xor
                        (cipherChar.code.toLong() xor -0x5a94b980a5e8afd6L).toInt().toChar().code.toLong()).toInt().toChar()
                cursor.index = index + 1
            }
            // Callers read out[0] and cast it to String.
            out[0] = String(result)
        }
    }
}
