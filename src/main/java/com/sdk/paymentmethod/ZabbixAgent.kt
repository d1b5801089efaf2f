/*
 * Describes how a payment method is shown. Each subclass supplies a type, a name, an optional
 * description, an icon and a color list, and the icon and colors are resolved against a Context on
 * demand. LuxePaymentMethodAssetPack carries raw icon bytes and a fixed color int, while
 * OnDeviceResources carries drawable and color resource ids that are looked up when asked. Both
 * override hashCode to mix the type's hash with their other fields in a 31-multiplier chain. The
 * type's hash comes from invoking a PaymentMethodType method whose name the companion's decode
 * builds at run time, one char at a time, through helper methods fetched from MethodCache that
 * share a state or cursor object.
 */
package com.sdk.paymentmethod

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Icon
import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.sdk.cipher.CipherCursor
import com.sdk.cipher.CipherState
import com.sdk.reflection.MethodCache
import com.s.kn.ViewExtensions
import com.s.kn.StringResource
import com.stripe.stripeterminal.external.models.PaymentMethodType
import java.lang.reflect.Method
import okio.ByteString

/**
 * The basic UI components needed for displaying a payment method.
 *
 * @property paymentMethodType The payment method type.
 * @property name A user-visible name for the payment method.
 * @property description An optional user-visible description to describe the payment method.
 */
sealed class ZabbixAgent : PaymentMethodDisplay {

    /**
     * The first value fed into each subclass's hashCode chain, through a reflectively invoked
     * method.
     */
    abstract val paymentMethodType: PaymentMethodType

    /**
     * User-visible name, kept as a StringResource and turned into text only when resolved with a
     * Context.
     */
    abstract val name: StringResource

    /**
     * Null when no description is shown, in which case hashCode adds 0 for it.
     */
    abstract val description: StringResource?

    /**
     * The asset resource pack used for rendering the individual payment methods.
     */
    data class LuxePaymentMethodAssetPack(
        override val paymentMethodType: PaymentMethodType,
        override val name: PaymentMethodStrings.LuxePaymentMethodLabel,
        override val description: PaymentMethodStrings.LuxePaymentMethodLabel?,
        private val icon: ByteString?,
        @ColorInt private val colorInt: Int,
    ) : ZabbixAgent() {
        // Builds a new Icon from the stored bytes on every call and returns null when no bytes
        // were given; the Context is not used.
        override fun icon(context: Context): Icon? {
            return icon?.let {
                // The whole array is passed, from offset 0 to its size, so the bytes must hold one
                // complete encoded image.
                val byteArray = it.toByteArray()
                Icon.createWithData(byteArray, 0, byteArray.size)

            }
        }

        // Wraps the single color for every view state; the Context is ignored.
        override fun colorStateList(context: Context) =
            ColorStateList.valueOf(colorInt)

        // The payment method type's hash is taken through a reflective call whose name is decoded at run time.
        @Suppress("DEPRECATION")
        override fun hashCode(): Int {
            // decode writes a method name into out[0], which is then looked up on
            // PaymentMethodType and invoked on this instance, and its result is cast to Int.
            val typeHash = try {
                // The double-tap timeout shifted right 16 bits is 0 for any timeout under 65536
                // ms, which makes the key 4057.
                val key = 4057 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                val out = arrayOfNulls<Any>(1)
                decode(key, "", out)
                PaymentMethodType::class.java.getMethod(out[0] as String).invoke(paymentMethodType) as Int
            } catch (e: Throwable) {
                // Rethrows the wrapped cause, such as the target's exception from invoke, so
                // callers see the underlying error.
                throw e.cause ?: e
            }
            // With typeHash 2 and a name hash of 5, result starts at 2*31+5 = 67, and each
            // following field multiplies by 31 before adding its own hash.
            var result = typeHash * 31 + name.hashCode()
            result = result * 31 + (description?.hashCode() ?: 0)
            // ByteString hashes by content, so two packs with equal icon bytes contribute equal
            // values here.
            result = result * 31 + (icon?.hashCode() ?: 0)
            return result * 31 + colorInt.hashCode()
        }

        private companion object {
            /**
             * This value is XORed with a fixed constant into the mask for every char, and it is
             * shared by all instances through the companion.
             */
            private var cipherSeed = 1361085108526308546L

            /** Decodes [encoded] with [key] through the reflective cipher steps and stores it in out[0]. */
            private fun decode(key: Int, encoded: String, out: Array<Any?>) {
                // The state object carries the key and the running index between the helper calls,
                // so both loops read and advance state.index rather than a local counter.
                val chars = encoded.toCharArray()
                val state = CipherState()
                state.key = key
                val length = chars.size
                val values = LongArray(length)
                state.index = 0
                // Nothing in this loop increments state.index, so the loop relies on the advance
                // helper invoked below to move it forward.
                while (state.index < chars.size) {
                    val position = state.index
                    val c = chars[position]
                    val value = try {
                        // A cached Method is used when present; otherwise MethodCache.load builds
                        // it. The call passes the char code and the state twice and returns a
                        // Long.
                        val method = MethodCache.get(302090867) ?: MethodCache.load(
                            Color.alpha(0).toChar(), 19 - View.resolveSize(0, 0),
                            56049 + View.combineMeasuredStates(0, 0), 180783628, false, "",
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, c.code, state, state) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Each helper result is masked and stored by position, so the second pass can
                    // turn it into a char.
                    values[position] = value xor (cipherSeed xor 0x8a0994e3b482f4d3UL.toLong())
                    try {
                        val method = MethodCache.get(186457092) ?: MethodCache.load(
                            View.resolveSizeAndState(0, 0, 0).toChar(),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 35,
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 61990, 333061243, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The second pass resets the index and keeps the low 16 bits of each stored Long
                // as a char, through toInt then toChar.
                val result = CharArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    val position = state.index
                    result[position] = values[position].toInt().toChar()
                    try {
                        // This uses the same cache id as the advance step in the first pass, so
                        // both loops move the index through that one helper.
                        val method = MethodCache.get(186457092) ?: run {
                            val maxVolume = AudioTrack.getMaxVolume()
                            MethodCache.load(
                                Gravity.getAbsoluteGravity(0, 0).toChar(), 35 - Color.green(0),
                                61989 + (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1), 333061243,
                                false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The one-slot array is decode's only output, and the caller reads out[0] as the
                // method name.
                out[0] = String(result)
            }
        }
    }

    /**
     * The set of resources used for rendering the individual payment methods support by the SDK.
     */
    data class OnDeviceResources(
        override val paymentMethodType: PaymentMethodType,
        override val name: PaymentMethodStrings.PaymentMethodLabel,
        override val description: PaymentMethodStrings.PaymentMethodLabel?,
        @DrawableRes private val iconRes: Int?,
        @ColorRes private val colorRes: Int?,
    ) : ZabbixAgent() {
        /**
         * Converts the drawable resource through ViewExtensions and returns null when no resource
         * id was given.
         */
        override fun icon(context: Context): Icon? {
            return iconRes?.let { ViewExtensions.toIcon(context, it) }
        }

        override fun colorStateList(context: Context): ColorStateList? {
            // The color list is looked up through the given Context on each call, and the result
            // is null when no color id was given.
            return colorRes?.let { context.getColorStateList(it) }
        }

        // The payment method type's hash is taken through a reflective call whose name is decoded at run time.
        @Suppress("DEPRECATION")
        override fun hashCode(): Int {
            // This is the same reflective type-hash lookup as in the asset pack, but decode here
            // also takes a mask char, key text and table text.
            val typeHash = try {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                // The key is 1 minus the sign of the zoom controls timeout: a positive timeout
                // gives 0, and a timeout of zero gives 1.
                val key = 1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                // The scroll bar size shifted right 8 bits, taken as a char, is 0 for any size
                // under 256.
                val mask = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                val out = arrayOfNulls<Any>(1)
                decode(key, "", mask, "",
                        "", out)
                PaymentMethodType::class.java.getMethod(out[0] as String).invoke(paymentMethodType) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The chain matches the asset pack's, with the resource ids hashed as Ints and each
            // absent id adding 0.
            var result = typeHash * 31 + name.hashCode()
            result = result * 31 + (description?.hashCode() ?: 0)
            result = result * 31 + (iconRes?.hashCode() ?: 0)
            return result * 31 + (colorRes?.hashCode() ?: 0)
        }

        private companion object {
            /**
             * Read by decodeFromTable and filled by initCipherTable during companion init, before
             * any decode runs.
             */
            private var cipherTable: ByteArray? = null
            private var cipherParam = 0
            private var seedLong = 0L
            private var seedInt = 0
            private var seedChar = '\u0000'

            /**
             * Runs once, when the companion is first used. The table is set up before the three
             * seeds that decode mixes into every output char.
             */
            init {
                initCipherTable()
                seedLong = 533484557070648902L
                seedInt = 1511477290
                seedChar = '\u502a'
            }

            private fun initCipherTable() {
                cipherTable = byteArrayOf()
                cipherParam = 253
            }

            /** Builds a string from [cipherTable], one byte per char. */
            @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            private fun decodeFromTable(offset: Short, count: Int, base: Short): String {
                // The running value starts at 105 minus four times base and becomes the first
                // byte. Each later byte is the previous value minus the next table byte.
                var value = 105 - base * 4
                val scaled = count * 3
                val table = cipherTable
                var tableIndex = 3 - offset * 3
                val bytes = ByteArray(1 - scaled)
                val last = 0 - scaled
                var outIndex: Int
                // A null table only changes the start value, which is shifted by the initial
                // tableIndex; both branches start writing at index 0.
                if (table == null) {
                    outIndex = 0
                    value = -tableIndex + value
                } else {
                    outIndex = 0
                }
                while (true) {
                    bytes[outIndex] = value.toByte()
                    tableIndex++
                    val next = outIndex + 1
                    // The loop stops after writing the byte at index last, which is minus three
                    // times count.
                    if (outIndex == last) {
                        // This deprecated String constructor takes 0 as the high byte, so each
                        // byte becomes one char with its unsigned value.
                        return java.lang.String(bytes, 0).toString()
                    }
                    val b = table!![tableIndex]
                    outIndex = next
                    value = -b + value
                }
            }

            /** Decodes [encoded] with the given key material through the reflective cipher steps and stores it in out[0]. */
            @Suppress("DEPRECATION")
            private fun decode(
                shift: Int,
                encoded: String,
                mask: Char,
                keyText: String,
                tableText: String,
                out: Array<Any?>,
            ) {
                val tableSource = tableText.toCharArray()
                val keySource = keyText.toCharArray()
                val encodedChars = encoded.toCharArray()
                val cursor = CipherCursor()
                val keyLength = keySource.size
                val keyChars = CharArray(keyLength)
                val tableLength = tableSource.size
                val tableChars = CharArray(tableLength)
                System.arraycopy(keySource, 0, keyChars, 0, keyLength)
                System.arraycopy(tableSource, 0, tableChars, 0, tableLength)
                // These edits are made on the arraycopy'd working copies, so the key and table
                // texts passed in are read but never written.
                keyChars[0] = (keyChars[0].code xor mask.code).toChar()
                tableChars[2] = (tableChars[2].code + shift.toChar().code).toChar()
                val encodedLength = encodedChars.size
                val decoded = CharArray(encodedLength)
                cursor.index = 0
                // For each char, two helpers read the cursor to give a table index and a key
                // index, and a third updates the cursor from a key product and a table char. A
                // fourth helper mixes another key/table pair into a char that is written back into
                // the table.
                while (cursor.index < encodedLength) {
                    val tableIndex = try {
                        val method = MethodCache.get(1779123816) ?: run {
                            val complexToFraction = TypedValue.complexToFraction(0, 0f, 0f)
                            MethodCache.load(
                                (25053 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                74 - (if (complexToFraction > 0f) 1 else if (complexToFraction == 0f) 0 else -1),
                                AndroidCharacter.getMirror('0').code + 20271, 1925989911, false, "",
                                arrayOf<Class<*>>(Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val keyIndex = try {
                        val method = MethodCache.get(1161694804) ?: run {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val c = ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar()
                            val second = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 22
                            val third = 1055 - TextUtils.lastIndexOf("", '0')
                            val zero: Byte = 0
                            MethodCache.load(
                                c, second, third, 1576603179, false,
                                decodeFromTable(zero.toShort(), zero.toInt(), zero.toShort()),
                                arrayOf<Class<*>>(Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Using cursor.index mod 4 cycles this product through the first four key
                    // chars only.
                    val keyProduct = keyChars[cursor.index % 4].code * 32718
                    val tableChar = tableChars[tableIndex]
                    try {
                        val method = MethodCache.get(-511320656) ?: run {
                            val c = (ExpandableListView.getPackedPositionChild(0L) + 48450).toChar()
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val second = 26 - (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1)
                            val third = 70289 - (Process.myTid() shr 22)
                            MethodCache.load(
                                c, second, third, -113058353, false, "",
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, keyProduct, tableChar.code)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val indexedKeyProduct = keyChars[keyIndex].code * 32718
                    val indexedTableChar = tableChars[tableIndex]
                    val mixedChar = try {
                        val method = MethodCache.get(369959441) ?: run {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val c = ((if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 28775).toChar()
                            val second = 21 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            val third = 74474 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                            MethodCache.load(
                                c, second, third, 248128110, false, "",
                                arrayOf<Class<*>>(Int::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, indexedKeyProduct, indexedTableChar.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Writing back into the working copies means later positions see the table and
                    // key chars that earlier positions changed, so the order of these steps
                    // decides every later output char.
                    tableChars[keyIndex] = mixedChar
                    keyChars[keyIndex] = cursor.current
                    val current = keyChars[keyIndex]
                    val position = cursor.index
                    // The output char XORs the updated key char with the input char and with the
                    // three seeds, each seed first XORed with the same constant. seedInt is
                    // narrowed to Int and seedChar to a char before they join, and the total keeps
                    // its low 16 bits.
                    decoded[position] = ((current.code xor encodedChars[position].code).toLong() xor
                            (seedLong xor 0xa56b467f5a17502aUL.toLong()) xor
                            (seedInt.toLong() xor 0xa56b467f5a17502aUL.toLong()).toInt().toLong() xor
                            (seedChar.code.toLong() xor 0xa56b467f5a17502aUL.toLong()).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    // The cursor is advanced here directly, unlike the other decode, where a
                    // helper moves the index.
                    cursor.index = position + 1
                }
                // The decoded chars are published through out[0], which the hashCode caller reads
                // as the method name.
                out[0] = String(decoded)
            }
        }
    }

    /**
     * Resolved on demand against a Context, and may return null when the subclass holds no icon
     * source.
     */
    abstract fun icon(context: Context): Icon?

    abstract fun colorStateList(context: Context): ColorStateList?
}
