/*
 * Writes a Wire message's encoded bytes to a MessageStore and then notifies content observers of
 * the store's target URI, reporting success as a Boolean. The encoding method is reached by
 * reflection, with its name rebuilt at runtime by decodeString from the companion's tables and
 * seeds. The byte write runs on workContext, and the change notification follows on the caller's
 * context once that write has returned.
 */
package com.s.notify

import android.content.Context
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.s.decode.DecodeState
import com.s.runtime.MethodCache
import com.squareup.wire.Message

import java.lang.reflect.Method

import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class ProviderNotifier<T : Message<T, *>> (private val context: Context,
                                            private val workContext: CoroutineContext,
                                            private val store: MessageStore)
{
    /**
     * Returns true only when the encode, the store write and notifyChange all complete; any
     * Throwable from any of these steps makes the result false instead of propagating.
     */
    suspend fun notifyChanged(entry: T): Boolean
    {
        return try
        {
            withContext(workContext)
            {
                // Reads the message bytes through a Message method whose name is decoded at runtime
                val encoded = try
                {
                    // These arguments come from platform calls with fixed inputs plus constants,
                    // and are passed unchanged to decodeString.
                    val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val xorKey = (signOf(packedChild) - 124).toByte()
                    val offset = ExpandableListView.getPackedPositionGroup(0L) + 795070554
                    val delta = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toShort()
                    val lengthCode = (ViewConfiguration.getEdgeSlop() shr 16) - 99
                    val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val extra = signOf(packedGroup) - 1245634398
                    val out = arrayOfNulls<Any>(1)
                    decodeString(xorKey, offset, delta, lengthCode, extra, out)
                    // The name decodeString leaves in out[0] is resolved as a public no-argument
                    // method on Message and invoked on entry, and its result is cast to the
                    // encoded ByteArray.
                    Message::class.java.getMethod(out[0] as String).invoke(entry) as ByteArray
                }
                catch (e: Throwable)
                {
                    // Reflection wraps failures thrown inside the invoked method, so the
                    // underlying cause is rethrown when there is one.
                    throw e.cause ?: e
                }
                StoreWriter.write(store, encoded)
            }
            // This runs after withContext returns, so observers are notified only after the bytes
            // have been written.
            val uri = store.target().uri()
            context.contentResolver.notifyChange(uri, null)
            true
        }
        catch (err: Throwable)
        {
            false
        }
    }

    private companion object {
        /**
         * Table entries and seeds are XORed with this mask; toInt keeps its low 32 bits, and
         * toByte or toShort then keep only the low 8 or 16.
         */
        private const val MASK = 0xaed27be79978872L
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = byteArrayOf(-16, 4, -3, 4, -8, 114)
        private var buildSeed = 2039973915
        private var connectSeed = -1458853932
        private var stripeSeed = 866736049

        /**
         * Maps a value to -1, 0 or 1 by its sign.
         */
        private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        /**
         * NaN fails both comparisons, so this overload returns -1 for it.
         */
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        // Rebuilds an obfuscated string from the tables above into out[0]
        fun decodeString(xorKey: Byte, offset: Int, delta: Short, lengthCode: Int, extra: Int, out: Array<Any?>) {
            val holder = DecodeState()
            val sb = StringBuilder()
            val seed = buildSeed
            try {
                // Each helper method is looked up by key first, and MethodCache.resolve supplies
                // it only when the lookup yields null.
                var lengthMethod: Any? = MethodCache.lookup(-1265854203)
                if (lengthMethod == null) {
                    val lookupChar = (54058 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                    val lookupSize = (ViewConfiguration.getEdgeSlop() shr 16) + 22
                    val lookupBase = signOf(ViewConfiguration.getGlobalActionKeyTimeout()) + 82524
                    lengthMethod = MethodCache.resolve(lookupChar, lookupSize, lookupBase, -1404331654, false, "l",
                        arrayOf<Class<*>>(Int::class.java, Int::class.java))
                }
                // The helper maps lengthCode and the seed to the output length; -1 means the
                // length must instead be read from a table.
                var len = (lengthMethod as Method).invoke(null, lengthCode, seed) as Int
                // adjust is 1 in the table-length case, and it also shifts the starting read index
                // by one later on.
                val adjust = if (len == -1) 1 else 0
                if (adjust != 0) {
                    var table = byteTable
                    if (table != null) {
                        val size = table.size
                        val copy = ByteArray(size)
                        for (k in 0 until size) {
                            val value = table[k]
                            var byteMethod: Any? = MethodCache.lookup(2106997471)
                            if (byteMethod == null) {
                                val lookupChar = View.combineMeasuredStates(0, 0).toChar()
                                val minVolume = AudioTrack.getMinVolume()
                                val complex = TypedValue.complexToFloat(0)
                                byteMethod = MethodCache.resolve(lookupChar, signOf(minVolume) + 34,
                                    88083 - signOf(complex), 1699822240, false, "m",
                                    arrayOf<Class<*>>(Int::class.java))
                            }
                            copy[k] = (byteMethod as Method).invoke(null, value.toInt()) as Byte
                        }
                        table = copy
                    }
                    // The length is read from byteTable when a table is present; otherwise it is
                    // read from shortTable at an offset-based index.
                    if (table != null) {
                        val source = byteTable
                        val connect = connectSeed
                        var indexMethod: Any? = MethodCache.lookup(-1265854203)
                        if (indexMethod == null) {
                            val lookupChar = (TextUtils.lastIndexOf("", '0', 0, 0) + 54059).toChar()
                            val lookupSize = 23 - signOf(SystemClock.elapsedRealtime())
                            val lookupBase = View.resolveSizeAndState(0, 0, 0) + 82525
                            indexMethod = MethodCache.resolve(lookupChar, lookupSize, lookupBase, -1404331654, false, "l",
                                arrayOf<Class<*>>(Int::class.java, Int::class.java))
                        }
                        val index = (indexMethod as Method).invoke(null, offset, connect) as Int
                        len = ((source!![index].toLong() xor MASK).toInt().toByte() +
                                (buildSeed.toLong() xor MASK).toInt()).toByte().toInt()
                    } else {
                        len = ((shortTable!![offset + (connectSeed.toLong() xor MASK).toInt()].toLong() xor MASK)
                                .toInt().toShort() + (buildSeed.toLong() xor MASK).toInt()).toShort().toInt()
                    }
                }
                // When len is 0 or negative nothing is appended, and out[0] receives an empty
                // string.
                if (len > 0) {
                    // Characters are read backwards from this index: each read uses holder.index
                    // and then decrements it.
                    holder.index = offset + len - 2 + (connectSeed.toLong() xor MASK).toInt() + adjust
                    val stripe = stripeSeed
                    var appendMethod: Any? = MethodCache.lookup(-111910569)
                    if (appendMethod == null) {
                        val lookupChar = (ExpandableListView.getPackedPositionChild(0L) + 9901).toChar()
                        val lookupSize = TextUtils.indexOf("", "") + 19
                        val maxVolume = AudioTrack.getMaxVolume()
                        val lookupBase = signOf(maxVolume) + 82149
                        appendMethod = MethodCache.resolve(lookupChar, lookupSize, lookupBase, -510435032, false, "o",
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java, Any::class.java))
                    }
                    // The append helper returns the builder it was handed, and that builder then
                    // receives the first character.
                    val target = (appendMethod as Method).invoke(null, holder, extra, stripe, sb)
                    (target as StringBuilder).append(holder.current)
                    holder.previous = holder.current
                    var table = byteTable
                    if (table != null) {
                        val size = table.size
                        val copy = ByteArray(size)
                        for (k in 0 until size) {
                            copy[k] = (table[k].toLong() xor MASK).toInt().toByte()
                        }
                        table = copy
                    }
                    // useBytes fixes, for the whole loop, whether characters come from byteTable
                    // or shortTable.
                    val useBytes = if (table != null) 1 else 0
                    holder.count = 1
                    // count starts at 1 because the first character is already appended, so the
                    // loop performs len - 1 table reads and the string ends up len characters
                    // long.
                    while (holder.count < len) {
                        if (useBytes != 0) {
                            val value = (byteTable!![holder.index--].toLong() xor MASK).toInt().toByte()
                            // Each character is the previous character's code plus (entry + delta)
                            // XOR xorKey; for example, a previous code of 100 and a mixed value of
                            // 3 give code 103.
                            holder.current = (holder.previous.code +
                                    ((value + delta).toByte().toInt() xor xorKey.toInt())).toChar()
                        } else {
                            val value = (shortTable!![holder.index--].toLong() xor MASK).toInt().toShort()
                            holder.current = (holder.previous.code +
                                    ((value + delta).toShort().toInt() xor xorKey.toInt())).toChar()
                        }
                        sb.append(holder.current)
                        holder.previous = holder.current
                        holder.count++
                    }
                }
                out[0] = sb.toString()
            } catch (t: Throwable) {
                // Failures from the reflective helpers are unwrapped here in the same way as in
                // notifyChanged.
                throw t.cause ?: t
            }
        }
    }
}
