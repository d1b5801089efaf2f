/*
 * Holds the data for one AIDL request (request and parent ids, session token, local IP, device and
 * version protobufs, and caller identity) and replaces the generated equals, hashCode and
 * toString. equals compares all seven properties directly. hashCode combines them in a
 * multiply-by-31 chain, but gets the two protobuf hashes by reflection, using class and method
 * names produced at run time by the companion's decrypt. decrypt advances a CipherState through
 * reflective methods fetched from MethodCache, and mixes in companion key fields that are set once
 * when the companion initialises.
 */
package com.s.hn

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.sdk.cipher.CipherState
import com.sdk.reflection.MethodCache
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb

import java.lang.reflect.Method

import kotlin.math.sign

data class AidlRequestContext(
  val requestId: Long,
  val sessionToken: String,
  val localIpAddress: String,
  val deviceInfo: DeviceInfo,
  val versionInfo: VersionInfoPb,
  val parentId: Long,
  val callerIdentity: AidlCallerIdentity
) {
  private companion object {
    private fun initKeyTables() {
      keyTable = byteArrayOf()
      keyOffset = 214
    }

    /**
     * Builds a string of len * 4 + 1 chars. The first comes from mul * 3 + 105, and each later one
     * adds the next keyTable byte, starting at index skew * 3 + 4, to a running sum. With len 0,
     * as in the call inside decrypt, the loop stops after the first byte and never reads the
     * table.
     */
    private fun decodeString(
      skew: Byte,
      len: Int,
      mul: Int
    ): String {
      var localSkew = mul * 3 + 105
      val table = keyTable
      val loop = len * 4
      var localMul = skew * 3 + 4
      val bytes = ByteArray(loop + 1)
      var i = 0
      // With no table both counters are shifted, and only len 0 then avoids the table!!
      // dereference inside the loop.
      if (table == null) {
        localSkew += loop
        localMul++
      }
      while (true) {
        bytes[i] = localSkew.toByte()
        if (i == loop) {
          // Each byte is read as unsigned, so every resulting char lies in 0..255.
          return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
        localSkew += table!![localMul]
        localMul++
        i++
      }
    }

    private var keyTable: ByteArray? = null
    private var keyOffset: Int = 0
    private var xorKeyLong: Long = 0L
    private var xorKeyInt: Int = 0
    private var xorKeyChar: Char = ' '

    /**
     * Property initialisers and init blocks run in textual order, so this block has to stay below
     * the declarations above. Placed above them, their null and zero initialisers would overwrite
     * what initKeyTables and the next lines assign.
     */
    init {
      initKeyTables()
      xorKeyLong = 4336389852895137858L
      xorKeyInt = 1511477290
      xorKeyChar = '\u502a'
    }

    // Decodes an obfuscated string and stores it in result[0].
    private fun decrypt(
      seed: Int,
      data: String?,
      keyChar: Char,
      key: String?,
      table: String?,
      result: Array<Any?>
    ) {
      val tableChars = table?.toCharArray()
      val keyChars = key?.toCharArray()
      val dataChars = data?.toCharArray()
      val state = CipherState()
      // key, table and data must all be non-null or the !! throws. An empty key or a table shorter
      // than three chars fails at the index writes below.
      val keyLength = keyChars!!.size
      val keyBuffer = CharArray(keyLength)
      val tableLength = tableChars!!.size
      val tableBuffer = CharArray(tableLength)
      // The loop rewrites both buffers, so it works on these copies rather than on the char arrays
      // taken from the arguments.
      System.arraycopy(keyChars, 0, keyBuffer, 0, keyLength)
      System.arraycopy(tableChars, 0, tableBuffer, 0, tableLength)
      keyBuffer[0] = (keyBuffer[0].code xor keyChar.code).toChar()
      tableBuffer[2] = (tableBuffer[2].code + seed).toChar()
      val dataLength = dataChars!!.size
      val output = CharArray(dataLength)
      // state.index drives the loop and travels inside state to every reflective call, so it is
      // reset here and advanced only at the end of each pass.
      state.index = 0
      while (state.index < dataLength) {
        val first: Int
        val second: Int
        try {
          // Each method is looked up by an integer id and loaded through MethodCache.load only
          // when get returns null.
          var firstMethod = MethodCache.get(1779123816)
          if (firstMethod == null) {
            firstMethod = MethodCache.load(
              (25053 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
              Drawable.resolveOpacity(0, 0) + 74,
              android.os.Process.getGidForName("") + 20320,
              1925989911, false, "", arrayOf<Class<*>>(Any::class.java)
            )
          }
          // first and second are used as indexes into tableBuffer and keyBuffer, so the values
          // returned must fall inside those buffers.
          first = (firstMethod as Method).invoke(null, state) as Int
          var secondMethod = MethodCache.get(1161694804)
          if (secondMethod == null) {
            secondMethod = MethodCache.load(
              (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
              ExpandableListView.getPackedPositionForGroup(0).sign + 22,
              1055 - ExpandableListView.getPackedPositionForChild(0, 0).sign,
              1576603179, false, decodeString(0, 0, 0), arrayOf<Class<*>>(Any::class.java)
            )
          }
          second = (secondMethod as Method).invoke(null, state) as Int
        } catch (e: Throwable) {
          // Reflection wraps failures in InvocationTargetException; rethrowing the cause lets
          // callers see the original exception, as in the other catch blocks.
          throw e.cause ?: e
        }
        val keyMix = keyBuffer[state.index % 4].code * 32718
        val tableChar = tableBuffer[first]
        try {
          var updateMethod = MethodCache.get(-511320656)
          if (updateMethod == null) {
            updateMethod = MethodCache.load(
              (48449 - View.resolveSize(0, 0)).toChar(),
              TextUtils.lastIndexOf("", '0') + 27,
              70289 - View.resolveSize(0, 0),
              -113058353, false, "",
              arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
            )
          }
          (updateMethod as Method).invoke(null, state, keyMix, tableChar.code)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        val secondKeyMix = keyBuffer[second].code * 32718
        val secondTableChar = tableBuffer[first]
        val mixedChar: Char
        try {
          var mixMethod = MethodCache.get(369959441)
          if (mixMethod == null) {
            mixMethod = MethodCache.load(
              (ViewConfiguration.getZoomControlsTimeout().sign + 28775).toChar(),
              20 - TextUtils.lastIndexOf("", '0', 0, 0),
              ExpandableListView.getPackedPositionForGroup(0).sign + 74474,
              248128110, false, "",
              arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
            )
          }
          mixedChar = (mixMethod as Method).invoke(null, secondKeyMix, secondTableChar.code) as Char
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        // Both buffers are updated at position second before the output char is built, so later
        // passes read the new values.
        tableBuffer[second] = mixedChar
        val keyValue = state.value
        keyBuffer[second] = keyValue
        val index = state.index
        // The output char is the key char from state.value xor the data char at the same index,
        // xor a term built from the three companion key fields. Those fields are fixed after init,
        // so that term is the same at every position.
        output[index] = (keyValue.code.toLong() xor dataChars[index].code.toLong() xor
            (xorKeyLong xor -0x5a94b980a5e8afd6L) xor
            (xorKeyInt.toLong() xor -0x5a94b980a5e8afd6L).toInt().toLong() xor
            (xorKeyChar.code.toLong() xor -0x5a94b980a5e8afd6L).toInt().toChar().code.toLong()).toInt().toChar()
        state.index = index + 1
      }
      // The result goes back through the caller's one-element array.
      result[0] = String(output)
    }
  }

  /**
   * Checks the same seven properties that hashCode combines, in the same order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AidlRequestContext) return false

    if (requestId != other.requestId) return false
    if (sessionToken != other.sessionToken) return false
    if (localIpAddress != other.localIpAddress) return false
    if (deviceInfo != other.deviceInfo) return false
    if (versionInfo != other.versionInfo) return false
    if (parentId != other.parentId) return false
    if (callerIdentity != other.callerIdentity) return false

    return true
  }

  // The device and version info hashes are obtained through reflection.
  override fun hashCode(): Int {
    // Each step multiplies the running value by 31 before adding the next hash, so property order
    // matters and swapping two properties changes the result.
    val result = ((requestId.hashCode() * 31 + sessionToken.hashCode()) * 31 + localIpAddress.hashCode()) * 31
    val info = deviceInfo
    val deviceInfoHash: Int
    try {
      val classSeed = 1 - ViewConfiguration.getGlobalActionKeyTimeout().sign
      val classKey = (ExpandableListView.getPackedPositionForChild(0, 0).sign + 37405).toChar()
      val className = arrayOfNulls<Any>(1)
      // The class name and then the method name come back from decrypt through one-element arrays.
      // The resolved method takes no arguments and must return an Int, or the cast fails.
      decrypt(classSeed, "", classKey, "", "", className)
      val type = Class.forName(className[0] as String)
      val methodSeed = View.MeasureSpec.makeMeasureSpec(0, 0)
      val methodKey = (ViewConfiguration.getGlobalActionKeyTimeout().sign - 1).toChar()
      val methodName = arrayOfNulls<Any>(1)
      decrypt(methodSeed, "", methodKey, "", "", methodName)
      deviceInfoHash = type.getMethod(methodName[0] as String).invoke(info) as Int
    } catch (e: Throwable) {
      throw e.cause ?: e
    }
    val withDeviceInfo = (result + deviceInfoHash) * 31
    val pb = versionInfo
    val versionInfoHash: Int
    try {
      val classSeed = TextUtils.indexOf("", '0') + 223785057
      val classKey = (3731 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
      val className = arrayOfNulls<Any>(1)
      decrypt(classSeed, "", classKey, "", "", className)
      val type = Class.forName(className[0] as String)
      val threadTime = SystemClock.currentThreadTimeMillis()
      // For any non-negative thread time the when gives 1, so the seed is 1 - 1 = 0.
      val methodSeed = when {
        threadTime < -1L -> -1
        threadTime == -1L -> 0
        else -> 1
      } - 1
      val methodKey = KeyEvent.getDeadChar(0, 0).toChar()
      val methodName = arrayOfNulls<Any>(1)
      decrypt(methodSeed, "", methodKey, "", "", methodName)
      versionInfoHash = type.getMethod(methodName[0] as String).invoke(pb) as Int
    } catch (e: Throwable) {
      throw e.cause ?: e
    }
    // parentId and callerIdentity finish the chain in declaration order, matching equals.
    return ((withDeviceInfo + versionInfoHash) * 31 + parentId.hashCode()) * 31 + callerIdentity.hashCode()
  }

  override fun toString(): String {
    // Lists every property, sessionToken included, in declaration order, in the same shape a
    // generated data class toString uses.
    return "AidlRequestContext(requestId=$requestId, sessionToken=$sessionToken, localIpAddress=$localIpAddress, deviceInfo=$deviceInfo, versionInfo=$versionInfo, parentId=$parentId, callerIdentity=$callerIdentity)"
  }
}
