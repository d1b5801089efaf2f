/*
 * Reports whether the running process name ends with a suffix that is rebuilt at call time, so
 * callers can tell which process they are running in. isInTapToPayProcess reads the name through
 * getCurrentProcessName, has decryptString rebuild the suffix from keyChars, keySeed and a
 * per-call key, and compares the two. decryptString hands each per-character step to Methods
 * looked up by id in ReflectionCache and returns its result through a one-element array. The
 * companion keeps four counters that the methods step modulo 128, and the parity of their sums
 * picks branches in decryptString and getCurrentProcessName.
 */
package com.stripe.stripeterminal.taptopay

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.guard.reflect.ReflectionCache
import com.s.eh.Counter
import java.lang.reflect.Method

/**
 * Holds only companion members, so it is used through calls such as TapToPay.isInTapToPayProcess()
 * without an instance.
 */
abstract class TapToPay {

    companion object {
        private val TAG = TapToPay::class.simpleName

        /**
         * Set to (currentState + 43) % 128 for each character in decryptString's first pass;
         * decryptString later folds it back into currentState.
         */
        private var lastState = 0

        /**
         * Starts at 1; decryptString adds 43, and the parity of that sum selects which keyChars
         * index formula is used.
         */
        private var currentState = 1

        /**
         * Recomputed from connectState on entry to getCurrentProcessName and at the end of
         * isInTapToPayProcess, always reduced modulo 128.
         */
        private var callCounter = 0

        /**
         * Starts at 1; updated from callCounter on API 28 and above in getCurrentProcessName, and
         * after a check that did not throw in isInTapToPayProcess.
         */
        private var connectState = 1

        /**
         * Source characters that decryptString reads at indexes built from offset and position.
         */
        private var keyChars: CharArray = charArrayOf()

        /**
         * Fixed value passed as the third argument of every mixing call in decryptString.
         */
        private var keySeed: Long = -5068249572749232681L

        // Decodes an obfuscated string of the given length into out[0].
        private fun decryptString(
            length: Int,
            offset: Int,
            key: Char,
            out: Array<Any?>,
        ) {
            // counter.index is the shared cursor for both passes, and only the reflectively
            // invoked two-argument call changes it, so each loop depends on that call to end.
            val counter = Counter()
            // Holds one mixed Long per output character until the second pass narrows them to
            // chars.
            val values = LongArray(length)
            counter.index = 0
            // The first pass fills values; once the cursor reaches length, the second pass builds
            // the string and returns from inside this loop.
            while (true) {
                val position = counter.index
                if (position >= length) {
                    val chars = CharArray(length)
                    counter.index = 0
                    // Folds this call's lastState into currentState, so the next call starts from
                    // it; with lastState 44, currentState becomes 79.
                    currentState = (lastState + 35) % 128
                    while (true) {
                        val charPosition = counter.index
                        if (charPosition >= length) {
                            out[0] = String(chars)
                            return
                        }
                        // toInt().toChar() keeps only the low 16 bits of each mixed Long.
                        chars[charPosition] = values[charPosition].toInt().toChar()
                        try {
                            val args = arrayOf<Any?>(counter, counter)
                            // Same cursor call as in the first pass, keyed by id -1557599598 and
                            // taking the counter as both arguments.
                            var method = ReflectionCache.getCached(-1557599598)
                            if (method == null) {
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = ReflectionCache.resolve(
                                    (packedPosition.compareTo(0L) + 38300).toChar(),
                                    42 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                    TextUtils.lastIndexOf("", '0', 0) + 25366, -1141904659, false, "",
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            // Method.invoke wraps exceptions thrown by the target in
                            // InvocationTargetException, so the cause is rethrown to surface the
                            // original failure; a throwable with no cause is rethrown as it is.
                            throw e.cause ?: e
                        }
                    }
                }
                // currentState does not change during this pass, so every character of one call
                // takes the same branch; with currentState 1, state is 44, lastState becomes 44
                // and the even branch runs.
                val state = currentState + 43
                lastState = state % 128
                if (state % 2 != 0) {
                    val keyChar = keyChars[offset / position]
                    val decoded: Long
                    try {
                        val args = arrayOf<Any?>(keyChar.code)
                        // Uses the Method cached under 1958654780 when present, otherwise resolves
                        // one taking a single int; it turns the key character's code into a Long.
                        var method = ReflectionCache.getCached(1958654780)
                        if (method == null) {
                            val nameChar = (Gravity.getAbsoluteGravity(0, 0) + 26191).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = ReflectionCache.resolve(
                                nameChar,
                                26 - elapsedRealtime.compareTo(0L),
                                TextUtils.lastIndexOf("", '0', 0) + 71262, 1819915075, false, "",
                                arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        decoded = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val mixed: Long
                    try {
                        // The mixing call receives the decoded value, the current position,
                        // keySeed and the per-call key's code, and its Long result becomes this
                        // position's output value.
                        val args = arrayOf<Any?>(decoded, position.toLong(), keySeed, key.code)
                        var method = ReflectionCache.getCached(830632643)
                        if (method == null) {
                            val nameChar = (51635 - View.resolveSize(0, 0)).toChar()
                            val nameLength = TextUtils.getOffsetAfter("", 0) + 21
                            val nameOffset = TextUtils.getOffsetAfter("", 0) + 70651
                            val types = arrayOf<Class<*>>(
                                java.lang.Long.TYPE,
                                java.lang.Long.TYPE,
                                java.lang.Long.TYPE,
                                Integer.TYPE
                            )
                            method = ReflectionCache.resolve(nameChar, nameLength, nameOffset, 692417212, false, "", types)
                        }
                        mixed = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[position] = mixed
                    try {
                        val args = arrayOf<Any?>(counter, counter)
                        var method = ReflectionCache.getCached(-1557599598)
                        if (method == null) {
                            val nameChar = (TextUtils.indexOf("", "", 0, 0) + 38299).toChar()
                            val nameLength = 41 - MotionEvent.axisFromString("")
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = ReflectionCache.resolve(
                                nameChar, nameLength,
                                25365 - complexToFloat.compareTo(0.0f),
                                -1141904659, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Even sum: the source character is keyChars[offset + position], so offset
                    // shifts the window of keyChars this call reads.
                    val keyChar = keyChars[offset + position]
                    val decoded: Long
                    try {
                        val args = arrayOf<Any?>(keyChar.code)
                        // Same Method ids and argument shapes as the odd branch; only the keyChars
                        // index and the platform getters feeding resolve differ.
                        var method = ReflectionCache.getCached(1958654780)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                ((ViewConfiguration.getEdgeSlop() shr 16) + 26191).toChar(),
                                TextUtils.indexOf("", '0', 0) + 26, (android.os.Process.myPid() shr 22) + 71261,
                                1819915075, false, "", arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        decoded = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val mixed: Long
                    try {
                        val args = arrayOf<Any?>(decoded, position.toLong(), keySeed, key.code)
                        var method = ReflectionCache.getCached(830632643)
                        if (method == null) {
                            val nameChar = (Color.blue(0) + 51635).toChar()
                            val nameLength = 20 - TextUtils.indexOf("", '0', 0)
                            val nameOffset = Drawable.resolveOpacity(0, 0) + 70651
                            val types = arrayOf<Class<*>>(
                                java.lang.Long.TYPE,
                                java.lang.Long.TYPE,
                                java.lang.Long.TYPE,
                                Integer.TYPE
                            )
                            method = ReflectionCache.resolve(nameChar, nameLength, nameOffset, 692417212, false, "", types)
                        }
                        mixed = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Both branches store the mixed value at the cursor position before advancing.
                    values[position] = mixed
                    try {
                        val args = arrayOf<Any?>(counter, counter)
                        var method = ReflectionCache.getCached(-1557599598)
                        if (method == null) {
                            val nameChar = (Drawable.resolveOpacity(0, 0) + 38299).toChar()
                            val minVolume = AudioTrack.getMinVolume()
                            method = ReflectionCache.resolve(
                                nameChar, 42 - minVolume.compareTo(0.0f),
                                TextUtils.indexOf("", "") + 25365, -1141904659, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
        private fun getCurrentProcessName(): String? {
            // With connectState 1, callCounter becomes 124; on API 28 and above, state is then
            // 225, connectState becomes 97, and the odd sum returns the name.
            callCounter = (connectState + 123) % 128
            // Application.getProcessName exists from API 28, so older releases fall back to
            // reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val state = callCounter + 101
                connectState = state % 128
                if (state % 2 == 0) {
                    Application.getProcessName()
                    throw NullPointerException()
                }
                return Application.getProcessName()
            }
            return try {
                // Below API 28 the name comes from the hidden static
                // ActivityThread.currentProcessName, reached by reflection; any lookup or
                // invocation exception yields null.
                Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentProcessName")
                    .invoke(null) as String?
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun isInTapToPayProcess(): Boolean {
            // Every step, including decoding, runs inside runCatching, so any exception becomes a
            // false result instead of reaching the caller.
            val result = runCatching {
                // A null process name is treated as empty, so the suffix test still runs.
                val currentProcessName = getCurrentProcessName() ?: ""
                // Length, offset and key for decryptString are computed here from platform getters
                // combined with constants rather than passed in.
                val length = ViewConfiguration.getScrollFriction().compareTo(0.0f) + 14
                val offset = ViewConfiguration.getFadingEdgeLength() shr 16
                val key = (CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 15820).toChar()
                val out = arrayOfNulls<Any>(1)
                decryptString(length, offset, key, out)
                // True when the process name ends with the decoded string; intern returns the
                // canonical instance and does not change the comparison.
                currentProcessName.endsWith((out[0] as String).intern())
            }
            // connectState advances only when the check did not throw.
            if (!result.isFailure) {
                connectState = (callCounter + 101) % 128
            }
            val inProcess = result.getOrDefault(false)
            // callCounter is stepped on every call, success or failure, from connectState as it
            // stands after the line above.
            callCounter = (connectState + 79) % 128
            return inProcess
        }
    }
}
