package com.s.util

import com.s.ds.intToFixedBytes
import com.s.ds.toHexByteArray

/** Bytes of card or key data that are wiped in place once used. */
class SecureBytes private constructor(private val bytes: ByteArray) {

    fun wipe() = bytes.fill(0)

    fun toByteArray() = bytes

    companion object {
        @JvmStatic
        fun of(bytes: ByteArray) = SecureBytes(bytes)

        /** The four bytes of [value]; wiping them leaves [value] itself as it is. */
        @JvmStatic
        fun ofInt(value: Int) = SecureBytes(value.intToFixedBytes(4))

        @JvmStatic
        fun fromHex(hex: String) = SecureBytes(hex.toHexByteArray())
    }
}
