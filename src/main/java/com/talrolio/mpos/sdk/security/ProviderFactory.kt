/*
 * Builds the object that Connect uses as its digest provider. When invoked, it reads the Dashboard
 * property of the given selector. It then decodes a class name and a static method name from
 * packed int blocks and calls that method with the value as its single String argument. The
 * companion's decodeString runs the same 16-round block loop as Connect's, but with its own key
 * table, so the packed data here decodes only with these keys.
 */
package com.talrolio.mpos.sdk.security

import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.support.cipher.CipherState
import java.lang.reflect.Method

/**
 * It acts as a no-argument function returning Any?, which is the form Connect passes to
 * LazyUtils.create.
 */
internal class ProviderFactory(private val dashboard: Dashboard) : () -> Any? {

    override fun invoke(): Any? {
        // The selector's value is read before the try block, so a failure here is not unwrapped.
        val dashboardValue = dashboard.Dashboard
        try {
            val args = arrayOf<Any?>(dashboardValue)
            // The shift drops every bit below 2^24, so any cache size under 16777216 leaves 0, and
            // the length is 27 of the 28 decoded chars.
            val classNameLength = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 27
            val className = arrayOfNulls<Any>(1)
            decodeString(
                classNameLength,
                intArrayOf(
                    -252555487, 572001941, 1166837832, -336496402, -1783368425, 1576039731, -584434656,
                    -1549270059, -528110607, -320666070, -501408247, 937117895, -890928682, -614830203
                ),
                className
            )
            // The class and method are resolved again on every invoke.
            val providerClass = Class.forName(className[0] as String)
            val minVolume = AudioTrack.getMinVolume()
            // AudioTrack.getMinVolume returns 0.0f, so the sign term is 0 and the length is 11 of
            // the 12 chars from six ints.
            val methodNameLength = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 11
            val methodName = arrayOfNulls<Any>(1)
            decodeString(
                methodNameLength,
                intArrayOf(-228404174, -735876106, 991165404, 867446590, -648280266, 1054271977),
                methodName
            )
            // A null receiver means a static method that takes one String; whatever it returns, of
            // any type, becomes the provider.
            return providerClass.getMethod(methodName[0] as String, String::class.java).invoke(null, *args)
        } catch (e: Throwable) {
            // The reflective target's own exception is what reaches the code reading the lazy
            // value.
            throw e.cause ?: e
        }
    }

    companion object {

        /**
         * These are the key words for this class's decoder, separate from Connect's table. Entries
         * 0 to 15 key the rounds, and 16 and 17 are applied after them.
         */
        private var keys: IntArray? = intArrayOf(
            -871376105,
            1714505288,
            -1362895173,
            -70362209,
            -1335522425,
            -236797788,
            540171298,
            1281001505,
            1290526442,
            1951566895,
            429622956,
            1697926625,
            1790848302,
            -992454712,
            2036911753,
            -2110224173,
            -620234902,
            1991783780
        )

        // Decodes a string packed into int blocks, using the key table of this class.
        private fun decodeString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val chunk = CharArray(4)
            // Two chars per int: six ints give 12 chars, and 14 give 28.
            val result = CharArray(data.size * 2)

            var firstKeys = keys
            if (firstKeys != null) {
                val mapped = IntArray(firstKeys.size)
                for (index in firstKeys.indices) {
                    val key = firstKeys[index]
                    mapped[index] = try {
                        var method = com.s.c.Connect.As(1189798007)
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val complexValue = TypedValue.complexToFloat(0)
                            // The arguments work out to 0, 35 and 39174. Thread CPU time is never
                            // below -1, so the first term is 1 - 1 = 0. A positive scroll friction
                            // gives 1 + 34, and complexToFloat(0) is 0.0f, which leaves 39174.
                            method = com.s.c.Connect.Billing(
                                ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 34,
                                (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 39174,
                                1580064776, false, "g", arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                firstKeys = mapped
            }
            // Only the size of this first mapped copy is used.
            val keysLength = firstKeys!!.size
            val roundKeys = IntArray(keysLength)

            var secondKeys = keys
            if (secondKeys != null) {
                val mapped = IntArray(secondKeys.size)
                for (index in secondKeys.indices) {
                    val key = secondKeys[index]
                    mapped[index] = try {
                        var method = com.s.c.Connect.As(1189798007)
                        if (method == null) {
                            val complexValue = TypedValue.complexToFloat(0)
                            // With minimum fling velocity and jump tap timeout below 65536, both
                            // shifts give 0, so the arguments are again 0, 35 and 39174, as in the
                            // first loop.
                            method = com.s.c.Connect.Billing(
                                (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 35,
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 39174, 1580064776, false, "g",
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                secondKeys = mapped
            }
            // roundKeys receives the second mapped table, which needs at least 18 entries for
            // indexes 16 and 17.
            System.arraycopy(secondKeys, 0, roundKeys, 0, keysLength)

            state.index = 0
            // Every pass reads data[position] and data[position + 1], so both packed arrays passed
            // in from invoke have even length.
            while (state.index < data.size) {
                val position = state.index
                chunk[0] = (data[position] shr 16).toChar()
                chunk[1] = data[position].toChar()
                chunk[2] = (data[position + 1] shr 16).toChar()
                chunk[3] = data[position + 1].toChar()
                state.left = (chunk[0].code shl 16) + chunk[1].code
                state.right = (chunk[2].code shl 16) + chunk[3].code
                CipherState.prepare(roundKeys)
                // Sixteen rounds use roundKeys[0] to roundKeys[15] in order, and the new right
                // half comes from the reflective four-argument call on the mixed value.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.mix(state.left)
                    val next = try {
                        var method = com.s.c.Connect.As(-741740842)
                        if (method == null) {
                            val firstArgument = View.getDefaultSize(0, 0).toChar()
                            val secondArgument = TextUtils.indexOf("", '0', 0, 0) + 24
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            // View.getDefaultSize(0, 0) is 0, and indexOf over an empty range is
                            // -1, which gives 23. The packed position for group 0 is 0, so the
                            // third argument stays 62716.
                            method = com.s.c.Connect.Billing(
                                firstArgument, secondArgument,
                                62716
                                    - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                                -888213847, false, "h",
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
                // These lines undo the final round's swap and then XOR the halves with
                // roundKeys[16] and roundKeys[17].
                val previousLeft = state.left
                val previousRight = state.right
                state.left = previousRight
                state.right = previousLeft
                state.right = previousLeft xor roundKeys[16]
                state.left = previousRight xor roundKeys[17]
                chunk[0] = (state.left ushr 16).toChar()
                chunk[1] = state.left.toChar()
                chunk[2] = (state.right ushr 16).toChar()
                chunk[3] = state.right.toChar()
                CipherState.prepare(roundKeys)
                val offset = state.index
                // Output chars land at twice the int index, so output blocks keep the order of the
                // input blocks.
                result[offset * 2] = chunk[0]
                result[offset * 2 + 1] = chunk[1]
                result[offset * 2 + 2] = chunk[2]
                result[offset * 2 + 3] = chunk[3]
                // advances state.index to the next block
                try {
                    var method = com.s.c.Connect.As(-904714080)
                    if (method == null) {
                        // The arguments are 0, 17 and 67751: a touch slop below 256 shifts to 0,
                        // resolveSize(0, 0) is 0, and getDeadChar(0, 0) finds no combination and
                        // returns 0.
                        method = com.s.c.Connect.Billing(
                            (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                            View.resolveSize(0, 0) + 17, KeyEvent.getDeadChar(0, 0) + 67751, -757847841,
                            false, "j", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This trims the result to length, so the class name keeps 27 of 28 chars and the
            // method name keeps 11 of 12.
            out[0] = String(result, 0, length)
        }
    }
}
