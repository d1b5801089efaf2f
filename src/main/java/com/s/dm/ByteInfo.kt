package com.s.dm

import com.s.ds.byteToHex
import com.s.ds.toBits
import com.s.ds.toInt
import com.s.dt.ByteSerializable

/**
 * One byte of flags read bit by bit; [Bit.FIRST] is b1, the lowest bit, [Bit.EIGHTH] is b8.
 */
class ByteInfo(bits: BooleanArray) : ByteSerializable {

    private val bits = bits.copyOf(Byte.SIZE_BITS)

    constructor(value: Byte) : this(value.toBits())

    constructor() : this(0)

    /** The form Java callers use for the default value: bit 1 of [mask] leaves all bits clear. */
    constructor(bits: BooleanArray?, mask: Int, marker: Any?) : this(bits.takeIf { mask and 1 == 0 } ?: BooleanArray(0))

    enum class Bit { FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH }

    @JvmName("isSet")
    operator fun get(bit: Bit) = bits[bit.ordinal]

    operator fun set(bit: Bit, value: Boolean) {
        bits[bit.ordinal] = value
    }

    fun set(bit: Bit) = set(bit, true)

    fun value() = toByteArray()[0]

    fun copy() = ByteInfo(bits)

    fun reset() = bits.fill(false)

    override fun toByteArray() = byteArrayOf(bits.toInt().toByte())

    override fun toString() = toByteArray()[0].byteToHex()
}
