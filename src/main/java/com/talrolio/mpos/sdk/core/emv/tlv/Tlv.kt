package com.talrolio.mpos.sdk.core.emv.tlv

import com.s.ds.encodeLength
import com.s.ds.toHexByteArray
import com.s.dt.HexSerializable

/**
 * One BER-TLV data object: a hex tag, its value ([content]), the index just past it in the parsed
 * bytes ([lastByteIndex]) and the value length.
 */
class Tlv(
    val tag: String,
    var content: ByteArray?,
    val lastByteIndex: Int,
    val length: Int,
) : HexSerializable {

    @JvmOverloads
    constructor(tag: String, content: ByteArray? = null) : this(tag, content, 0, content?.size ?: 0)

    /**
     * The form Java callers use for defaults: each set bit of [mask] (2 content, 4 lastByteIndex,
     * 8 length) leaves that value at its default.
     */
    constructor(tag: String, content: ByteArray?, lastByteIndex: Int, length: Int, mask: Int, marker: Any?) : this(
        tag,
        content.takeIf { mask and 2 == 0 },
        if (mask and 4 == 0) lastByteIndex else 0,
        if (mask and 8 == 0) length else content.takeIf { mask and 2 == 0 }?.size ?: 0,
    )

    /** Bit 6 of the first tag byte marks a constructed object (a template). */
    val isConstructed: Boolean
        get() = tag.length >= 2 && tag.substring(0, 2).toInt(16) and 0x20 != 0

    /** Tag, BER length and value. */
    override fun toByteArray(): ByteArray {
        val value = content ?: ByteArray(0)
        return tag.toHexByteArray() + value.size.encodeLength() + value
    }

    fun toHexString(): String = HexSerializable.Codec.toHexString(this)

    /** Wipes the value in place and drops it. */
    override fun clear() {
        content?.fill(0)
        content = null
    }

    /** A copy with its own value bytes, so clearing one leaves the other intact. */
    fun copy() = Tlv(tag, content?.copyOf(), lastByteIndex, length)

    override fun toString() = "Tlv(tag=$tag, length=$length)"

    override fun equals(other: Any?) = other is Tlv && tag == other.tag && content.contentEquals(other.content)

    override fun hashCode() = 31 * tag.hashCode() + content.contentHashCode()
}
