/*
 * Wraps an eight-element list of ByteInfo bytes. It exposes the upper four bits of the first
 * element and the lower four bits of the last element as read-write Boolean properties. The
 * secondary constructors hex-decode a string, then turn each byte into a ByteInfo before reaching
 * the primary constructor. Each getter and setter works directly on the ByteInfo objects the
 * container holds, so writes change the container's own bytes.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.data.ByteInfoContainer
import com.s.dm.ByteInfo
import com.s.ds.toHexByteArray

class FormFactorIdentifier(private val byteList: List<ByteInfo> = listOf()) : ByteInfoContainer(byteList, 8) {

    private var byteInfoIndexInitialTechnology = 0
    private val byteInfoIndexTerminalTechnology = 7
    /**
     * Both references are captured once at construction from byteInfoList, so they are the same
     * objects the container holds rather than separate values.
     */
    private val terminalTechnology: ByteInfo = byteInfoList[7]
    private val initialTechnology: ByteInfo = byteInfoList[byteInfoIndexInitialTechnology]
    var firstByteBit5: Boolean
        get() = initialTechnology[ByteInfo.Bit.FIFTH]
        set(value) {
            initialTechnology.set(ByteInfo.Bit.FIFTH, value)
        }

    var firstByteBit6: Boolean
        get() = initialTechnology[ByteInfo.Bit.SIXTH]
        set(value) {
            initialTechnology.set(ByteInfo.Bit.SIXTH, value)
        }

    var firstByteBit7: Boolean
        get() = initialTechnology[ByteInfo.Bit.SEVENTH]
        set(value) {
            initialTechnology.set(ByteInfo.Bit.SEVENTH, value)
        }

    var firstByteBit8: Boolean
        get() = initialTechnology[ByteInfo.Bit.EIGHTH]
        set(value) {
            initialTechnology.set(ByteInfo.Bit.EIGHTH, value)
        }

    var lastByteBit1: Boolean
        get() = terminalTechnology[ByteInfo.Bit.FIRST]
        set(value) {
            terminalTechnology.set(ByteInfo.Bit.FIRST, value)
        }

    var lastByteBit2: Boolean
        get() = terminalTechnology[ByteInfo.Bit.SECOND]
        set(value) {
            terminalTechnology.set(ByteInfo.Bit.SECOND, value)
        }

    var lastByteBit3: Boolean
        get() = terminalTechnology[ByteInfo.Bit.THIRD]
        set(value) {
            terminalTechnology.set(ByteInfo.Bit.THIRD, value)
        }

    var lastByteBit4: Boolean
        get() = terminalTechnology[ByteInfo.Bit.FOURTH]
        set(value) {
            terminalTechnology.set(ByteInfo.Bit.FOURTH, value)
        }

    /**
     * The string is hex-decoded and then routed through the ByteArray constructor below, which
     * wraps each byte.
     */
    constructor(data: String) : this(data.toHexByteArray())
    constructor(data: ByteArray) : this(data.map { b -> ByteInfo(b) })
    /**
     * Builds a new instance from a per-element b.copy(), so bit writes through the copy go to the
     * copied ByteInfo objects.
     */
    fun copy(): FormFactorIdentifier =
        FormFactorIdentifier(byteInfoList.map { b -> b.copy() })
}
