package com.stripe.kmpcore.ktlv.wire

/** Whether a data object holds a value (primitive) or further data objects (constructed). */
public enum class Construction { PRIMITIVE, CONSTRUCTED }

/**
 * A BER-TLV tag; its text form is the tag bytes in upper-case hex. Bit 6 of the first byte gives
 * the [construction].
 */
public class Tag private constructor(private val bytes: ByteArray) {

    public val construction: Construction =
        if (bytes[0].toInt() and 0x20 != 0) Construction.CONSTRUCTED else Construction.PRIMITIVE

    override fun equals(other: Any?): Boolean = other is Tag && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = bytes.contentHashCode()

    override fun toString(): String = bytes.joinToString("") { "%02X".format(it) }

    public companion object {
        /** A tag from bytes already known to form one whole tag. */
        internal fun fromByteArrayUnchecked(bytes: ByteArray): Tag = Tag(bytes.copyOf())
    }
}
