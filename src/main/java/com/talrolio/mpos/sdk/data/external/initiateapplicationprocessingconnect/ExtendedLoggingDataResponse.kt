/*
 * Wraps a raw byte response and exposes its first parsed TLV as the extended logging data. When
 * nothing parses, it falls back to an empty TLV carrying the extended logging data tag. Instances
 * are built from bytes, hex or an existing TLV's encoding, and equality and hash follow the bytes
 * alone.
 */
package com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag as TlvTag
import com.s.dt.HexSerializable as ByteContent
import com.s.tlv.TlvParser.clearBytes
import com.s.tlv.TlvParser.parseTlvs as parseTlvList
import com.s.ds.unsafeLazy as createLazy
import com.s.ds.toHexByteArray as decodeHex
import java.util.Arrays

data class ExtendedLoggingDataResponse(
    private val content: ByteArray
) : ByteContent {

    // First TLV in the content, or an empty extended logging data TLV if there is none
    val extendedLoggingData: Tlv by createLazy {
        // Parsed once through the lazy delegate, so TLVs after the first are ignored and a later
        // clear() does not redo the parse.
        parseTlvList(content).firstOrNull()
            ?: Tlv(TlvTag.EXTENDED_LOGGING_DATA.tag())
    }

    constructor(hex: String) : this(hex.decodeHex())
    constructor(tlv: Tlv) : this(tlv.toByteArray())

    /**
     * Returns the backing array itself, not a copy.
     */
    override fun toByteArray() = content

    override fun clear() {
        // Acts on the same array that toByteArray() returns.
        clearBytes(content)
    }

    override fun toString(): String {
        return "ExtendedLoggingDataResponse(content=${Arrays.toString(content)})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ExtendedLoggingDataResponse

        if (!Arrays.equals(content, other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(content)
    }
}
