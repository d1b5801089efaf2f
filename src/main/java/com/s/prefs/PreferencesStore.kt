/*
 * Stores string key-value pairs in a SharedPreferences instance that is built on first use through
 * members resolved by reflection. The constructor decodes the preferences name with
 * reflectiveCall, which hands its result back through a one-element array. The lazy holder then
 * reads static fields, calls a resolved method to get a key reference, and passes the name, key
 * reference, context and two option values to a resolved factory method whose result is cast to
 * SharedPreferences. put and get reach that instance only through the preferences getter, so the
 * first read or write pays the construction cost.
 */
package com.s.prefs

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.security.keystore.KeyGenParameterSpec
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.s.cipher.CipherState
import com.s.reflect.MemberCache
import java.lang.reflect.Field
import java.lang.reflect.Method

class PreferencesStore(context: Context) : KeyValueStore {

    //region Variables
    private val preferencesName: String
    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses build the preferences
     * only once.
     */
    private val preferencesHolder: Lazy<Any?>
    //endregion

    init {
        // One-element out-array; reflectiveCall stores the decoded string in slot 0.
        val result = arrayOfNulls<Any>(1)
        reflectiveCall(ViewConfiguration.getTapTimeout() shr 16, "",
            result)
        preferencesName = (result[0] as String).intern()
        // Creates the preferences through reflectively resolved members on first access
        preferencesHolder = lazy {
            val name = preferencesName
            // Each member is taken from MemberCache.lookup by id and, when that yields null, from
            // MemberCache.resolve; fields are read statically with get(null).
            val spec = ((MemberCache.lookup(-1692024557) ?: MemberCache.resolve(
                KeyEvent.keyCodeFromString("").toChar(),
                TextUtils.indexOf("", "", 0) + 18,
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 23832,
                -2082291348,
                false,
                "Build",
                null,
            )) as Field).get(null)
            val keyReference = try {
                ((MemberCache.lookup(-1997183763) ?: MemberCache.resolve(
                    (-1 - TextUtils.indexOf("", '0')).toChar(),
                    18 - (android.os.Process.myPid() shr 22),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 23832,
                    -1875745646,
                    false,
                    "Billing",
                    arrayOf<Class<*>>(KeyGenParameterSpec::class.java),
                )) as Method).invoke(null, spec)
            } catch (e: Throwable) {
                // Unwraps the InvocationTargetException from Method.invoke so callers see the
                // exception the target threw.
                throw e.cause ?: e
            }
            val firstOption = ((MemberCache.lookup(-269317550) ?: MemberCache.resolve(
                Color.red(0).toChar(),
                ImageFormat.getBitsPerPixel(0) + 36,
                KeyEvent.normalizeMetaState(0) + 23635,
                -147486163,
                false,
                "",
                null,
            )) as Field).get(null)
            val secondOption = ((MemberCache.lookup(-214807066) ?: MemberCache.resolve(
                Color.alpha(0).toChar(),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 29,
                View.MeasureSpec.getSize(0) + 23670,
                -336245351,
                false,
                "Connect",
                null,
            )) as Field).get(null)
            // The factory is resolved by five parameter types, String, String, Context and two
            // resolved classes, matching the name, key reference, context and the two option
            // values passed to invoke.
            try {
                ((MemberCache.lookup(-1773807667) ?: MemberCache.resolve(
                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                    21 - (ViewConfiguration.getTouchSlop() shr 8),
                    ExpandableListView.getPackedPositionChild(0L) + 23515,
                    -1904027726,
                    false,
                    "Build",
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        Context::class.java,
                        MemberCache.resolveClass(
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                            Drawable.resolveOpacity(0, 0) + 35,
                            (ViewConfiguration.getEdgeSlop() shr 16) + 23635,
                        ) as Class<*>,
                        MemberCache.resolveClass(
                            (TextUtils.indexOf("", '0', 0) + 1).toChar(),
                            (android.os.Process.myPid() shr 22) + 29,
                            Color.blue(0) + 23670,
                        ) as Class<*>,
                    ),
                )) as Method).invoke(null, name, keyReference, context, firstOption, secondOption)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * Every access goes through the lazy holder, so the first put or get triggers the reflective
     * construction.
     */
    private val preferences: SharedPreferences
        get() {
            val next = branchToken + 121
            branchState = next % 128
            if (next % 2 != 0) {
                preferencesHolder.value as SharedPreferences
                throw NullPointerException()
            }
            return preferencesHolder.value as SharedPreferences
        }

    //region Write
    override fun put(key: String, value: String) {
        branchState = (branchToken + 111) % 128
        // apply() updates memory at once and writes to disk asynchronously, so a following get
        // already sees the new value.
        preferences.edit().putString(key, value).apply()
        val next = branchState + 11
        branchToken = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }
    //endregion

    //region Read
    override fun get(key: String): String? {
        branchState = (branchToken + 17) % 128
        val value = preferences.getString(key, null)
        branchToken = (branchState + 71) % 128
        return value
    }
    //endregion

    //region Memory
    companion object {

        //region Key Data
        private val decodeKey: ByteArray? = byteArrayOf()
        /**
         * These fields live in the companion object, so every instance shares them, and none of
         * them are synchronized.
         */
        private var decodeBase = 48
        private var decodeCounter = 0
        private val decodeStep = 1
        private var branchState = 0
        private var branchToken = 1
        private val seed = -2103587984884305470L
        var counter = 0
        var lastStart = 0
        //endregion

        //region Counter
        fun nextCounter(): Int {
            // Refreshes lastStart from the process start time only when the pre-increment count is
            // a multiple of 7434332, so call 0 refreshes and the next 7434331 calls return the
            // cached value.
            val current = counter
            counter = current + 1
            if (current % 7434332 != 0) return lastStart
            lastStart = android.os.Process.getStartElapsedRealtime().toInt()
            return lastStart
        }
        //endregion

        private fun decodeString(constraint: Byte, combiner: Int, fiftyEightAsByte: Int): String {
            // Builds combiner*2+1 bytes: the first is fiftyEightAsByte*3+72, and each next one
            // subtracts decodeKey[index] from the running value, with index starting at 4 -
            // 2*constraint.
            var index = 4 - constraint * 2
            val key = decodeKey
            var current = fiftyEightAsByte * 3 + 72
            val lastIndex = combiner * 2
            val bytes = ByteArray(lastIndex + 1)
            var position = 0
            // Without a key the start value is negated and offset by lastIndex, and reading starts
            // one slot later.
            if (key == null) {
                current = -current + lastIndex
                index++
            }
            while (true) {
                bytes[position] = current.toByte()
                // Bytes map one-to-one to chars under ISO-8859-1; with combiner 0 only one byte is
                // produced and the key is never read.
                if (position == lastIndex) return String(bytes, Charsets.ISO_8859_1)
                position++
                current = -key!![index] + current
                index++
            }
        }

        // Decodes the given text through reflectively resolved helpers and stores the result in obj[0]
        private fun reflectiveCall(keyAsInt: Int, value: String?, obj: Array<Any?>) {
            decodeCounter = (decodeStep + 111) % 128
            val chars = value?.toCharArray()
            val ref = CipherState()
            // CipherState.decode yields the working chars; the first four act as a repeating key
            // that is XORed with each later char, e.g. position 6 uses position 2.
            val decoded = CipherState.decode(seed xor 0x47764c69431f76aeL, chars, keyAsInt)
            ref.position = 4
            while (ref.position < decoded.size) {
                decodeCounter = (decodeStep + 9) % 128
                val i = ref.position
                val offset = i - 4
                ref.offset = offset
                val dec = (decoded[i].code xor decoded[i % 4].code).toLong()
                // The resolved method maps the XORed value, its offset past the prefix and the
                // seed to the final char.
                val next = try {
                    ((MemberCache.lookup(-858097819) ?: MemberCache.resolve(
                        (TextUtils.indexOf("", '0') + 1).toChar(),
                        37 - android.os.Process.getGidForName(""),
                        KeyEvent.getModifierMetaStateMask().toByte() + 2445,
                        -736266470,
                        false,
                        "",
                        arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java),
                    )) as Method).invoke(null, dec, offset.toLong(), seed) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[i] = next
                // The loop never increments ref.position itself, so progress depends on this call
                // updating the shared CipherState passed to it.
                try {
                    ((MemberCache.lookup(-1297929907) ?: MemberCache.resolve(
                        (37488 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)).toChar(),
                        24 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                        AndroidCharacter.getMirror('0').code + 1249,
                        -1436276430,
                        false,
                        decodeString(0, 0, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    )) as Method).invoke(null, ref, ref)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four-char key prefix, so the result is decoded.size - 4 chars long.
            obj[0] = String(decoded, 4, decoded.size - 4)
        }
    }
    //endregion
}
