@file:JvmName("RpcRequestReader")

package com.sdk.rpc

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.s.hn.AidlCallerIdentity
import com.s.hn.AidlRequestContext
import com.sdk.cipher.CharCipherState
import com.sdk.cipher.StringCipherState
import com.sdk.runtime.ReflectionCache
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.proto.net.rpc.base.RpcRequest
import java.lang.reflect.Method
import kotlin.jvm.internal.DefaultConstructorMarker
import okio.ByteString

private val decodeTable: ByteArray? = byteArrayOf()

private val decodeSeed: Int = 96

private val shortTable: ShortArray? = null

private val offsetKey: Int = 276601327

private val countKey: Int = 2039973923

private val seedKey: Int = -1477281349

private val byteTable: ByteArray? = byteArrayOf()

private val maskLong: Long = -6527045722157133782L

private val maskInt: Int = 1511477290

private val maskChar: Char = '\ub2c2'

// Reads the request's fields by reflection; missing device and version info are built by reflection as well
fun read(caller: AidlCallerIdentity, request: RpcRequest): AidlRequestContext {
    val className = arrayOfNulls<Any>(1).also { out ->
        decodeName(
            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toByte(),
            -1777013149 + (ViewConfiguration.getTouchSlop() shr 8),
            (KeyEvent.keyCodeFromString("") + 36).toShort(),
            -82 - View.combineMeasuredStates(0, 0),
            563744410 - View.combineMeasuredStates(0, 0),
            out
        )
    }[0] as String
    val firstLong = Class.forName(className).getField(arrayOfNulls<Any>(1).also { out ->
        decodeName(
            Color.blue(0).toByte(),
            -1777013110 - TextUtils.indexOf("", '0', 0),
            (9 - (ViewConfiguration.getEdgeSlop() shr 16)).toShort(),
            TextUtils.getCapsMode("", 0, 0) - 82,
            563744416 - View.resolveSize(0, 0),
            out
        )
    }[0] as String).getLong(request)
    val firstText = Class.forName(className).getField(arrayOfNulls<Any>(1).also { out ->
        decodeChars((TextUtils.indexOf("", "", 0, 0) + 45787).toChar(), "", 498726093 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), "\u0000\u0000\u0000\u0000", "", out)
    }[0] as String).get(request) as String
    val secondText = Class.forName(className).getField(arrayOfNulls<Any>(1).also { out ->
        decodeChars(((ViewConfiguration.getKeyRepeatDelay() shr 16) + 1887).toChar(), "", -16777216 - Color.rgb(0, 0, 0), "\u0000\u0000\u0000\u0000", "", out)
    }[0] as String).get(request) as String
    var deviceInfo = Class.forName(className).getField(arrayOfNulls<Any>(1).also { out ->
        decodeName(
            Color.alpha(0).toByte(),
            -1777013107 - TextUtils.getOffsetAfter("", 0),
            (-127 - KeyEvent.getDeadChar(0, 0)).toShort(),
            -81 - ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
            SystemClock.elapsedRealtime().compareTo(0L) + 563744410,
            out
        )
    }[0] as String).get(request) as DeviceInfo?

    if (deviceInfo == null) {
        try {
            val args = arrayOfNulls<Any>(23)
            args[21] = 2097151
            val deviceInfoClass = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeChars((35052 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(), "", -1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L), "\u0000\u0000\u0000\u0000", "", out)
            }[0] as String)
            val parameterTypes = arrayOfNulls<Class<*>>(23)
            parameterTypes[0] = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeChars((44188 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(), "", -1 - KeyEvent.getModifierMetaStateMask().toByte(), "\u0000\u0000\u0000\u0000", "", out)
            }[0] as String)
            parameterTypes[1] = String::class.java
            parameterTypes[2] = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeChars((((Process.getThreadPriority(0) + 20) shr 6) + 56811).toChar(), "", -477285379 - TextUtils.indexOf("", "", 0, 0), "\u0000\u0000\u0000\u0000", "", out)
            }[0] as String)
            parameterTypes[3] = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeChars(((Process.getThreadPriority(0) + 20) shr 6).toChar(), "", ViewConfiguration.getMinimumFlingVelocity() shr 16, "\u0000\u0000\u0000\u0000", "", out)
            }[0] as String)
            parameterTypes[4] = String::class.java
            parameterTypes[5] = String::class.java
            parameterTypes[6] = String::class.java
            parameterTypes[7] = String::class.java
            parameterTypes[8] = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeName(
                    (ViewConfiguration.getWindowTouchSlop() shr 8).toByte(),
                    KeyEvent.keyCodeFromString("") - 1777013096,
                    (AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } - 93).toShort(),
                    (ViewConfiguration.getEdgeSlop() shr 16) - 82,
                    TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 563744410,
                    out
                )
            }[0] as String)
            parameterTypes[9] = String::class.java
            parameterTypes[10] = String::class.java
            parameterTypes[11] = String::class.java
            parameterTypes[12] = String::class.java
            parameterTypes[13] = String::class.java
            parameterTypes[14] = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeName(
                    (MotionEvent.axisFromString("") + 1).toByte(),
                    -1777013042 - TextUtils.getTrimmedLength(""),
                    ((KeyEvent.getMaxKeyCode() shr 16) - 80).toShort(),
                    -82 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    563744411 - SystemClock.uptimeMillis().compareTo(0L),
                    out
                )
            }[0] as String)
            parameterTypes[15] = String::class.java
            parameterTypes[16] = String::class.java
            parameterTypes[17] = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeChars((1 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(), "", TextUtils.getOffsetAfter("", 0), "\u0000\u0000\u0000\u0000", "", out)
            }[0] as String)
            parameterTypes[18] = String::class.java
            parameterTypes[19] = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeChars((27782 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(), "", -1382087408 - KeyEvent.keyCodeFromString(""), "\u0000\u0000\u0000\u0000", "", out)
            }[0] as String)
            parameterTypes[20] = ByteString::class.java
            parameterTypes[21] = Int::class.java
            parameterTypes[22] = DefaultConstructorMarker::class.java
            deviceInfo = deviceInfoClass.getDeclaredConstructor(*parameterTypes).newInstance(*args) as DeviceInfo
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    var versionInfo = Class.forName(className).getField(arrayOfNulls<Any>(1).also { out ->
        decodeChars((AudioTrack.getMaxVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } - 1).toChar(), "", View.resolveSizeAndState(0, 0, 0), "\u0000\u0000\u0000\u0000", "", out)
    }[0] as String).get(request) as VersionInfoPb?

    if (versionInfo == null) {
        try {
            val args = arrayOfNulls<Any>(6)
            args[4] = 15
            args[2] = 0
            val versionInfoClass = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeChars((TextUtils.lastIndexOf("", '0', 0) + 46575).toChar(), "", 146175618 - KeyEvent.keyCodeFromString(""), "\u0000\u0000\u0000\u0000", "", out)
            }[0] as String)
            val parameterTypes = arrayOfNulls<Class<*>>(6)
            parameterTypes[0] = Class.forName(arrayOfNulls<Any>(1).also { out ->
                decodeChars(
                    (33254 - CdmaCellLocation.convertQuartSecToDecDegrees(0).let { if (it > 0.0) 1 else if (it == 0.0) 0 else -1 }).toChar(),
                    "",
                    SystemClock.uptimeMillis().compareTo(0L) - 1,
                    "\u0000\u0000\u0000\u0000",
                    "",
                    out
                )
            }[0] as String)
            parameterTypes[1] = String::class.java
            parameterTypes[2] = Int::class.java
            parameterTypes[3] = ByteString::class.java
            parameterTypes[4] = Int::class.java
            parameterTypes[5] = DefaultConstructorMarker::class.java
            versionInfo = versionInfoClass.getDeclaredConstructor(*parameterTypes).newInstance(*args) as VersionInfoPb
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    val secondLong = Class.forName(className).getField(arrayOfNulls<Any>(1).also { out ->
        decodeName(
            View.combineMeasuredStates(0, 0).toByte(),
            ((Process.getThreadPriority(0) + 20) shr 6) - 1777013004,
            (-114 - TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).toShort(),
            -81 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
            TextUtils.getOffsetAfter("", 0) + 563744423,
            out
        )
    }[0] as String).getLong(request)
    return AidlRequestContext(firstLong, firstText, secondText, deviceInfo, versionInfo, secondLong, caller)
}

private fun decodeString(seedByte: Byte, offseti: Int, offsets: Short): String {
    var acc = seedByte * 4 + 105
    val n = offsets * 2 + 1
    val table = decodeTable
    var t = 4 - offseti * 3
    val chars = ByteArray(n)
    var i = 0
    if (table == null) {
        acc = -acc + n
        t++
    }
    while (true) {
        chars[i] = acc.toByte()
        if (++i == n) {
            break
        }
        acc = -table!![t] + acc
        t++
    }
    // Each byte becomes one char with a zero high byte
    return String(CharArray(n) { (chars[it].toInt() and 0xff).toChar() })
}

// Builds a string from the byte or short table; failed reflective calls rethrow their cause
private fun decodeName(seedByte: Byte, offseti: Int, offsets: Short, key1: Int, key2: Int, out: Array<Any?>) {
    val algorithm = StringCipherState()
    val result = StringBuilder()
    val countSeed = countKey
    var count = try {
        var method = ReflectionCache.cached(-1265854203)
        if (method == null) {
            method = ReflectionCache.load(
                (MotionEvent.axisFromString("") + 54059).toChar(),
                TextUtils.indexOf("", '0', 0, 0) + 23,
                82525 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                -1404331654, false, "", arrayOf<Class<*>>(Int::class.java, Int::class.java)
            )
        }
        (method as Method).invoke(null, key1, countSeed) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    val tableFlag = if (count == -1) 1 else 0
    if (tableFlag != 0) {
        var bytes = byteTable
        if (bytes != null) {
            val length = bytes.size
            val decoded = ByteArray(length)
            for (index in 0 until length) {
                val value = bytes[index]
                val decodedByte = try {
                    var method = ReflectionCache.cached(2106997471)
                    if (method == null) {
                        method = ReflectionCache.load(
                            Drawable.resolveOpacity(0, 0).toChar(),
                            33 - TextUtils.indexOf("", '0', 0),
                            ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 88082,
                            1699822240, false, "", arrayOf<Class<*>>(Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, value.toInt()) as Byte
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[index] = decodedByte
            }
            bytes = decoded
        }
        if (bytes != null) {
            val table = byteTable
            val offsetSeed = offsetKey
            val tableIndex = try {
                var method = ReflectionCache.cached(-1265854203)
                if (method == null) {
                    method = ReflectionCache.load(
                        ((ViewConfiguration.getWindowTouchSlop() shr 8) + 54058).toChar(),
                        22 - TextUtils.getOffsetBefore("", 0),
                        KeyEvent.getDeadChar(0, 0) + 82525,
                        -1404331654, false, "", arrayOf<Class<*>>(Int::class.java, Int::class.java)
                    )
                }
                (method as Method).invoke(null, offseti, offsetSeed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            count = ((table!![tableIndex].toLong() xor 0xaed27be79978872L).toInt().toByte()
                    + (countKey.toLong() xor 0xaed27be79978872L).toInt()).toByte().toInt()
        } else {
            count = ((shortTable!![offseti + (offsetKey.toLong() xor 0xaed27be79978872L).toInt()].toLong()
                    xor 0xaed27be79978872L).toInt().toShort()
                    + (countKey.toLong() xor 0xaed27be79978872L).toInt()).toShort().toInt()
        }
    }
    if (count > 0) {
        algorithm.position = offseti + count - 2 + (offsetKey.toLong() xor 0xaed27be79978872L).toInt() + tableFlag
        val seed = seedKey
        val builder = try {
            var method = ReflectionCache.cached(-111910569)
            if (method == null) {
                method = ReflectionCache.load(
                    (CdmaCellLocation.convertQuartSecToDecDegrees(0).let { if (it > 0.0) 1 else if (it == 0.0) 0 else -1 } + 9900).toChar(),
                    19 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 82150,
                    -510435032, false, "", arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java, Any::class.java)
                )
            }
            (method as Method).invoke(null, algorithm, key2, seed, result)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        (builder as StringBuilder).append(algorithm.current)
        algorithm.last = algorithm.current
        var bytes = byteTable
        if (bytes != null) {
            val length = bytes.size
            val decoded = ByteArray(length)
            for (index in 0 until length) {
                decoded[index] = (bytes[index].toLong() xor 0xaed27be79978872L).toInt().toByte()
            }
            bytes = decoded
        }
        val useBytes = if (bytes != null) 1 else 0
        algorithm.counter = 1
        while (algorithm.counter < count) {
            if (useBytes != 0) {
                val b = (byteTable!![algorithm.position--].toLong() xor 0xaed27be79978872L).toInt().toByte()
                algorithm.current = (algorithm.last.code + ((b + offsets).toByte().toInt() xor seedByte.toInt())).toChar()
            } else {
                val s = (shortTable!![algorithm.position--].toLong() xor 0xaed27be79978872L).toInt().toShort()
                algorithm.current = (algorithm.last.code + ((s + offsets).toShort().toInt() xor seedByte.toInt())).toChar()
            }
            result.append(algorithm.current)
            algorithm.last = algorithm.current
            algorithm.counter++
        }
    }
    out[0] = result.toString()
}

// Builds a string from the encoded chars; failed reflective calls rethrow their cause
private fun decodeChars(key1: Char, offset1: String, offset2: Int, seedString: String, encoded: String, out: Array<Any?>) {
    val encBytes = encoded.toCharArray()
    val seedBytes = seedString.toCharArray()
    val offBytes = offset1.toCharArray()
    val algorithm = CharCipherState()
    val x = CharArray(offBytes.size)
    val y = CharArray(seedBytes.size)
    System.arraycopy(offBytes, 0, x, 0, offBytes.size)
    System.arraycopy(seedBytes, 0, y, 0, seedBytes.size)
    x[0] = (x[0].code xor key1.code).toChar()
    y[2] = (y[2].code + offset2.toChar().code).toChar()
    val limit = encBytes.size
    val result = CharArray(limit)
    algorithm.index = 0
    while (algorithm.index < limit) {
        val seedIndex = try {
            var method = ReflectionCache.cached(1779123816)
            if (method == null) {
                method = ReflectionCache.load(
                    (((Process.getThreadPriority(0) + 20) shr 6) + 25053).toChar(),
                    75 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                    20319 - PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                    1925989911, false, "", arrayOf<Class<*>>(Any::class.java)
                )
            }
            (method as Method).invoke(null, algorithm) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val mixIndex = try {
            var method = ReflectionCache.cached(1161694804)
            if (method == null) {
                method = ReflectionCache.load(
                    PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }.toChar(),
                    22 - (ViewConfiguration.getScrollBarSize() shr 8),
                    1056 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    1576603179, false, decodeString(0, 0, 0), arrayOf<Class<*>>(Any::class.java)
                )
            }
            (method as Method).invoke(null, algorithm) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val product = x[algorithm.index % 4].code * 32718
        val seedChar = y[seedIndex]
        try {
            var method = ReflectionCache.cached(-511320656)
            if (method == null) {
                method = ReflectionCache.load(
                    (48449 - (Process.myTid() shr 22)).toChar(),
                    27 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                    70289 - View.combineMeasuredStates(0, 0),
                    -113058353, false, "", arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                )
            }
            (method as Method).invoke(null, algorithm, product, seedChar.code)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val mixProduct = x[mixIndex].code * 32718
        val mixSeedChar = y[seedIndex]
        val mixed = try {
            var method = ReflectionCache.cached(369959441)
            if (method == null) {
                method = ReflectionCache.load(
                    (28775 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                    22 - SystemClock.elapsedRealtime().compareTo(0L),
                    74474 - (ViewConfiguration.getTapTimeout() shr 16),
                    248128110, false, "", arrayOf<Class<*>>(Int::class.java, Int::class.java)
                )
            }
            (method as Method).invoke(null, mixProduct, mixSeedChar.code) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        y[mixIndex] = mixed
        val current = algorithm.nextChar
        x[mixIndex] = current
        val index = algorithm.index
        result[index] = ((current.code xor encBytes[index].code).toLong()
                xor (maskLong xor 0xa56b467f5a17502aUL.toLong())
                xor (maskInt.toLong() xor 0xa56b467f5a17502aUL.toLong()).toInt().toLong()
                xor (maskChar.code.toLong() xor 0xa56b467f5a17502aUL.toLong()).toInt().toChar().code.toLong()).toInt().toChar()
        algorithm.index = index + 1
    }
    out[0] = String(result)
}
