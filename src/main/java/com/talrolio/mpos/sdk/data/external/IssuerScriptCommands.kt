/*
 * Wraps raw issuer script bytes, built from a byte array, a hex string or a TLV's encoding, and
 * exposes them through the ByteContent contract for reading back or zeroing in place.
 */
package com.talrolio.mpos.sdk.data.external

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dt.HexSerializable as ByteContent
import com.s.ds.toHexByteArray as decodeHex
import java.util.Arrays

data class IssuerScriptCommands(
    private val content: ByteArray = byteArrayOf()
) : ByteContent {

    /**
     * Fixed once at construction from the array length; clear() zeroes the bytes but keeps the
     * length, so a cleared non-empty instance still reports true.
     */
    val isAvailable: Boolean = !content.isEmpty()

    constructor(hex: String) : this(hex.decodeHex())
    constructor(tlv: Tlv) : this(tlv.toByteArray())

    /**
     * Returns the backing array itself, so caller writes and later clear() calls show through it.
     */
    override fun toByteArray() = content

    override fun clear() {
        content.fill(0)
    }

    override fun toString(): String {
        return "IssuerScriptCommands(content=${Arrays.toString(content)})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as IssuerScriptCommands

        if (!Arrays.equals(content, other.content)) return false
        if (isAvailable != other.isAvailable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Arrays.hashCode(content)
        result = 31 * result + isAvailable.hashCode()
        return result
    }
}
