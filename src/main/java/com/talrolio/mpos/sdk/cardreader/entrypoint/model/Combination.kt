/*
 * Holds a kernel ID and AID pair, plus a shared defaultCombination whose AID is a constant and
 * whose kernel ID is built by decode when the class loads. The companion init runs initTables
 * first, because decode reads decodeTable and decodeKey. It then passes decode a two-char string,
 * an offset and a length taken from platform calls, and interns the result. decode maps the table
 * and the key through methods found in MethodRegistry, works through the input in pairs on a grid
 * whose width is the mapped key, and XORs every char with 0x359a. equals, hashCode and toString
 * also step the shared counters modulo 128.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.model

import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.support.runtime.MethodRegistry
import com.s.eh.DeviceSettings
import java.lang.reflect.Method

/**
 * Two combinations are equal when both kernelId and aid match.
 */
class Combination(val kernelId: String, val aid: String) {
    companion object {
        private var decodeTable: CharArray? = null
        private var decodeKey = '\u0000'
        private var startCounter = 1
        private var checkCounter = 0
        private var guardCounter = 1
        private var decodeCounter = 0
        private var decodeGuard = 1
        private val defaultKernelId: String
        private const val defaultAid = "A0000001523010"
        val defaultCombination: Combination
        private var initCounter = 0

        /**
         * The order matters: the tables must be set before decode, and defaultKernelId must be set
         * before defaultCombination is built from it.
         */
        init {
            initTables()
            // limit is subtracted from the chars that skip the table lookup; toByte keeps it
            // within -128 to 127.
            val limit = (ImageFormat.getBitsPerPixel(0) + 123).toByte()
            // size is the output length. It must be at most 2, the length of the input string, or
            // the pair loop indexes past it.
            val size = 2 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            // A one-element array that decode fills as its out-parameter.
            val result = arrayOfNulls<Any>(1)
            decode(limit, "\u0002\u0000", size, result)
            defaultKernelId = (result[0] as String).intern()
            defaultCombination = Combination(defaultKernelId, defaultAid)
            initCounter = (startCounter + 73) % 128
        }

        /**
         * Resets the table and key each time it runs.
         */
        private fun initTables() {
            decodeTable = charArrayOf('\u2903', '\u2904', '\u2905', '\u2902')
            decodeKey = '\u1cab'
        }

        // Decodes character pairs against a grid whose width is the decoded key, then removes the XOR mask.
        private fun decode(limit: Byte, encodedData: String, size: Int, result: Array<Any?>) {
            val decodedData = encodedData.toCharArray()
            // vars carries the per-pair state: position, chars, rows and columns. It is passed to
            // the registry methods, and its row and column fields are read after those calls.
            val vars = DeviceSettings()
            var oldTable = decodeTable
            // With no table the mapping is skipped; oldTable stays null, so only the equal-pair
            // and odd-tail paths can run without failing.
            if (oldTable != null) {
                val length = oldTable.size
                val newTable = CharArray(length)
                decodeGuard = (decodeCounter + 75) % 128
                // Each table entry is passed as an Int to method 18397271, and the returned char
                // goes at the same index of a new table of the same length.
                for (i in 0 until length) {
                    decodeGuard = (decodeCounter + 19) % 128
                    val entry = oldTable[i]
                    val decoded = try {
                        val args = arrayOf<Any?>(entry.code)
                        // The registry is checked first; on a miss, the method is loaded with
                        // fixed arguments.
                        var method = MethodRegistry.find(18397271)
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = MethodRegistry.load(
                                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                                    27 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                    TextUtils.indexOf("", "", 0, 0) + 37676, 434092072, false, "A",
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType))
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps errors thrown by the invoked method, so the cause is
                        // rethrown when there is one.
                        throw e.cause ?: e
                    }
                    newTable[i] = decoded
                }
                oldTable = newTable
            }
            // The key goes through the same method; its code becomes keyCode, the grid width used
            // in every row*keyCode+column index.
            val key = try {
                val args = arrayOf<Any?>(decodeKey.code)
                val cached = MethodRegistry.find(18397271)
                ((cached ?: MethodRegistry.load(
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        27 - TextUtils.indexOf("", "", 0, 0),
                        TextUtils.getOffsetAfter("", 0) + 37676, 434092072, false, "A",
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType))) as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val keyCode = key.code
            val builder = CharArray(size)
            // For an odd size, the last char is done alone by subtracting limit; with size 3,
            // index 2 is handled here and indices 0 to 1 form the only pair.
            var loopStartIndex = size
            if (size % 2 != 0) {
                loopStartIndex = size - 1
                builder[loopStartIndex] = (decodedData[loopStartIndex].code - limit).toChar()
            }
            // The loop runs only when at least one full pair exists.
            if (loopStartIndex > 1) {
                vars.position = 0
                while (true) {
                    var loopIndex = vars.position
                    if (loopIndex >= loopStartIndex) {
                        break
                    }
                    val first = decodedData[loopIndex]
                    vars.firstChar = first
                    val second = decodedData[loopIndex + 1]
                    vars.tag = second
                    // Two equal chars are not looked up in the grid; each just has limit
                    // subtracted.
                    if (first == second) {
                        builder[loopIndex] = (first.code - limit).toChar()
                        loopIndex++
                        builder[loopIndex] = (second.code - limit).toChar()
                    } else {
                        // Method 1805222005 returns a column that is compared with
                        // vars.secondColumn to choose one of the three grid cases.
                        val column = try {
                            val args = arrayOf<Any?>(vars, vars, keyCode, vars, vars, keyCode, vars, vars,
                                    keyCode, vars, vars, keyCode, vars)
                            var method = MethodRegistry.find(1805222005)
                            if (method == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val intType = Int::class.javaPrimitiveType
                                method = MethodRegistry.load(
                                        (48963 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                                        View.resolveSize(0, 0) + 22,
                                        73773 - Gravity.getAbsoluteGravity(0, 0), 1935573002, false, "D",
                                        arrayOf<Class<*>?>(Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java))
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = vars.secondColumn
                        // Same column: the first char's index comes from method 695998868, and the
                        // second is read at secondRow*keyCode+secondColumn; with keyCode 2, row 1
                        // and column 0 give index 2.
                        if (column == secondColumn) {
                            decodeCounter = (decodeGuard + 107) % 128
                            val tableIndex = try {
                                val args = arrayOf<Any?>(vars, vars, keyCode, keyCode, vars, vars, keyCode,
                                        keyCode, vars, keyCode, vars)
                                var method = MethodRegistry.find(695998868)
                                if (method == null) {
                                    val threadTime = SystemClock.currentThreadTimeMillis()
                                    val intType = Int::class.javaPrimitiveType
                                    method = MethodRegistry.load(
                                            (TextUtils.indexOf("", '0') + 12510).toChar(),
                                            18 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                            24720 - (KeyEvent.getMaxKeyCode() shr 16), 834345451, false, "B",
                                            arrayOf<Class<*>?>(Any::class.java, Any::class.java, intType,
                                                    intType, Any::class.java, Any::class.java, intType,
                                                    intType, Any::class.java, intType, Any::class.java))
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = vars.secondRow * keyCode + vars.secondColumn
                            val position = vars.position
                            builder[position] = oldTable!![tableIndex]
                            builder[position + 1] = oldTable!![secondIndex]
                        } else {
                            val firstRow = vars.firstRow
                            val secondRow = vars.secondRow
                            // Same row: both columns shift left by one and wrap; with keyCode 2,
                            // column 0 becomes (0+2-1)%2 = 1.
                            if (firstRow == secondRow) {
                                vars.firstColumn = (vars.firstColumn + keyCode - 1) % keyCode
                                val firstColumn = vars.firstColumn
                                vars.secondColumn = (secondColumn + keyCode - 1) % keyCode
                                val shiftedSecondColumn = vars.secondColumn
                                val position = vars.position
                                builder[position] = oldTable!![firstRow * keyCode + firstColumn]
                                builder[position + 1] = oldTable!![secondRow * keyCode + shiftedSecondColumn]
                            } else {
                                val secondIndex = secondRow * keyCode + vars.firstColumn
                                val position = vars.position
                                builder[position] = oldTable!![firstRow * keyCode + secondColumn]
                                builder[position + 1] = oldTable!![secondIndex]
                            }
                        }
                    }
                    // Moves to the next pair; the loop stops once position reaches loopStartIndex.
                    vars.position += 2
                    decodeGuard = (decodeCounter + 29) % 128
                }
            }
            // The XOR covers every output char, including the odd tail and equal pairs.
            for (i in 0 until size) {
                builder[i] = (builder[i].code xor 0x359a).toChar()
            }
            result[0] = String(builder)
        }

    }

    /**
     * Checks identity first, then kernelId, then aid, and updates the shared checkCounter and
     * guardCounter modulo 128 along the way.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is Combination) {
                if (kernelId == other.kernelId) {
                    val next = checkCounter + 13
                    guardCounter = next % 128
                    if (next % 2 == 0) {
                        aid == other.aid
                        throw NullPointerException()
                    }
                    if (aid == other.aid) {
                        return true
                    }
                }
            }
            val next = guardCounter + 53
            checkCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return false
        }
        return true
    }

    /**
     * Computes kernelId hash times 31 plus aid hash; for kernelId "a" (97) and aid "b" (98) that
     * is 97*31+98 = 3105.
     */
    override fun hashCode(): Int {
        val result = ((kernelId?.let { str ->
            val next = guardCounter + 107
            checkCounter = next % 128
            if (next % 2 != 0) {
                str.hashCode()
                throw NullPointerException()
            }
            str.hashCode()
        } ?: 0) * 31) + (aid?.hashCode() ?: 0)
        guardCounter = (checkCounter + 23) % 128
        return result
    }

    /**
     * Formats both fields, with the kernel ID labelled kernelID, and steps guardCounter modulo
     * 128.
     */
    override fun toString(): String {
        val str = "Combination(kernelID=$kernelId, aid=$aid)"
        val next = checkCounter + 103
        guardCounter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return str
    }

}
