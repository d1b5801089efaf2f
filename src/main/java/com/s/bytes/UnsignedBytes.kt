package com.s.bytes

import com.s.ds.toUnsigned as unsigned

/** A byte's value read as unsigned (0..255). */
object UnsignedBytes {
    @JvmStatic
    fun toUnsigned(value: Byte) = value.unsigned()
}
