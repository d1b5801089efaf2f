/*
 * Computes a digest by passing the input to a provider object whose class and method are found by
 * reflection. The provider comes from ProviderFactory through a lazy holder built in the
 * constructor, and the Dashboard value given to that factory picks which provider is built. On
 * each digest call, decodeString rebuilds the class name and the method name from packed int
 * blocks. It runs a 16-round Feistel-style loop over each pair of ints, with round keys mapped
 * from keyTable. Exceptions raised inside reflective calls are unwrapped and rethrown as their
 * cause.
 */
package com.talrolio.mpos.sdk.security

import android.graphics.Color
import android.graphics.ImageFormat
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.support.cipher.CipherState
import com.s.ds.LazyUtils
import java.lang.reflect.Method

/**
 * The only public way in is the no-argument constructor, so every instance made from outside uses
 * the same Dashboard value.
 */
class Connect private constructor(dashboard: Dashboard) : Digest {

    /**
     * Holds the provider; its value comes from ProviderFactory for the given dashboard and is read
     * at the start of every digest call.
     */
    private val lazyProvider: Lazy<Any?> = LazyUtils.create(ProviderFactory(
        dashboard
    ))

    /**
     * The default instance uses Dashboard.SHA_1 as the selector handed to ProviderFactory.
     */
    constructor() : this(Dashboard.SHA_1)

    override fun digest(input: ByteArray): ByteArray {

        // This read sits outside the try block, so a failure while building the provider reaches
        // the caller without the unwrapping below.
        val provider = lazyProvider.value
        try {
            val args = arrayOf<Any?>(input)
            // AndroidCharacter.getMirror returns '0' unchanged because it has no mirrored form, so
            // this is 75 - 48 = 27, one less than the 28 chars that the 14 ints below decode to.
            val classNameLength = 75 - AndroidCharacter.getMirror('0').code
            val className = arrayOfNulls<Any>(1)
            decodeString(
                classNameLength,
                intArrayOf(
                    -1984239585, -651293203, 298066240, 553336899, -881904616, -139158566, -935941230,
                    1087924568, 722722287, -712353039, 2059768606, 7684557, 1065503407, 466794667
                ),
                className
            )
            // The class and method are resolved again on every call; nothing keeps them between
            // calls.
            val providerClass = Class.forName(className[0] as String)
            // TextUtils.indexOf of an empty needle in an empty string returns 0, so this is 6 of
            // the 8 chars that four ints decode to.
            val methodNameLength = TextUtils.indexOf("", "") + 6
            val methodName = arrayOfNulls<Any>(1)
            decodeString(methodNameLength, intArrayOf(1584763714, 1337540439, 971282560, -54003827), methodName)
            // The method is public, takes one ByteArray and is called on the provider instance; a
            // provider of another type, or a result that is not a ByteArray, throws here.
            return providerClass.getMethod(methodName[0] as String, ByteArray::class.java)
                .invoke(provider, *args) as ByteArray
        } catch (e: Throwable) {
            // Reflection wraps a failure of the target in InvocationTargetException, and
            // rethrowing its cause gives callers the original exception; an error with no cause,
            // such as a missing class, is rethrown as it is.
            throw e.cause ?: e
        }
    }

    companion object {

        /**
         * Eighteen raw key words: entries 0 to 15 feed the 16 rounds, and 16 and 17 are applied
         * after them. They are never used directly but are each passed through a reflective
         * int-to-int method first.
         */
        private var keyTable: IntArray? = intArrayOf(
            1594569469,
            -231772954,
            1264552386,
            907937410,
            1363577964,
            1887447420,
            -2084761200,
            229279232,
            -1980984900,
            -197022928,
            838461811,
            -349049735,
            -1619310804,
            952690809,
            -1754461723,
            2001493729,
            -574971411,
            520213813
        )

        // Decodes a string packed into int blocks, using the key table of this class.
        private fun decodeString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val chunk = CharArray(4)
            // Each int holds two 16-bit chars, so 14 ints give 28 chars; the length argument trims
            // the end.
            val result = CharArray(data.size * 2)

            // This first mapped copy only supplies keysLength; a null table makes the !! below
            // throw NullPointerException.
            var firstKeys = keyTable
            if (firstKeys != null) {
                val mapped = IntArray(firstKeys.size)
                for (index in firstKeys.indices) {
                    val key = firstKeys[index]
                    mapped[index] = try {
                        // Each key goes through a static method taking one int. As is asked first
                        // with the id, and if it returns null, Billing is asked with 0, 35, 39174,
                        // 1580064776, false, "g" and one Int parameter; getPackedPositionChild(0L)
                        // is -1 because position 0 is a group.
                        var method = com.s.c.Connect.As(1189798007)
                        if (method == null) {
                            method = com.s.c.Connect.Billing(
                                Color.argb(0, 0, 0, 0).toChar(),
                                ExpandableListView.getPackedPositionChild(0L) + 36,
                                TextUtils.getOffsetBefore("", 0) + 39174, 1580064776, false, "g",
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                firstKeys = mapped
            }
            val keysLength = firstKeys!!.size
            val keys = IntArray(keysLength)

            // This second mapping makes the same calls, and its results are the ones the rounds
            // use after the copy below.
            var secondKeys = keyTable
            if (secondKeys != null) {
                val mapped = IntArray(secondKeys.size)
                for (index in secondKeys.indices) {
                    val key = secondKeys[index]
                    mapped[index] = try {
                        var method = com.s.c.Connect.As(1189798007)
                        if (method == null) {
                            method = com.s.c.Connect.Billing(
                                TextUtils.indexOf("", "").toChar(),
                                34 - ImageFormat.getBitsPerPixel(0),
                                39174 - (ViewConfiguration.getPressedStateDuration() shr 16), 1580064776, false,
                                "g", arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                secondKeys = mapped
            }
            // Copies keysLength values, so entries 16 and 17 exist only if the table has at least
            // 18 words.
            System.arraycopy(secondKeys, 0, keys, 0, keysLength)

            state.index = 0
            // Blocks are two ints wide, so data.size must be even; with an odd size, data[position
            // + 1] throws on the last block.
            while (state.index < data.size) {
                val position = state.index
                chunk[0] = (data[position] shr 16).toChar()
                chunk[1] = data[position].toChar()
                chunk[2] = (data[position + 1] shr 16).toChar()
                chunk[3] = data[position + 1].toChar()
                // Splitting each int into chars and joining them again gives the int back
                // unchanged: the high half shifted left by 16 plus the low half as an unsigned
                // value.
                state.left = (chunk[0].code shl 16) + chunk[1].code
                state.right = (chunk[2].code shl 16) + chunk[3].code
                CipherState.prepare(keys)
                // Each round XORs left with its round key and mixes it, gets the new right half
                // from the static four-argument method, and moves the old right half into left.
                for (round in 0 until 16) {
                    state.left = state.left xor keys[round]
                    val mixed = CipherState.mix(state.left)
                    val next = try {
                        var method = com.s.c.Connect.As(-741740842)
                        if (method == null) {
                            method = com.s.c.Connect.Billing(
                                (-1 - android.os.Process.getGidForName("")).toChar(),
                                23 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                android.os.Process.getGidForName("") + 62717, -888213847, false, "h",
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // In net effect, the last round's swap is undone: the new left is the old right
                // XOR keys[17], and the new right is the old left XOR keys[16].
                val previousLeft = state.left
                val previousRight = state.right
                state.left = previousRight
                state.right = previousLeft
                state.right = previousLeft xor keys[16]
                state.left = previousRight xor keys[17]
                chunk[0] = (state.left ushr 16).toChar()
                chunk[1] = state.left.toChar()
                chunk[2] = (state.right ushr 16).toChar()
                chunk[3] = state.right.toChar()
                CipherState.prepare(keys)
                val offset = state.index
                // state.index counts ints, and two ints make four chars, so the block at index 2
                // writes chars 4 to 7.
                result[offset * 2] = chunk[0]
                result[offset * 2 + 1] = chunk[1]
                result[offset * 2 + 2] = chunk[2]
                result[offset * 2 + 3] = chunk[3]
                // advances state.index to the next block
                try {
                    var method = com.s.c.Connect.As(-904714080)
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = com.s.c.Connect.Billing(
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                            17 - View.resolveSize(0, 0),
                            67751 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), -757847841,
                            false, "j", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // length must not exceed data.size * 2, or the String constructor throws; any chars
            // past length are dropped.
            out[0] = String(result, 0, length)
        }
    }
}
