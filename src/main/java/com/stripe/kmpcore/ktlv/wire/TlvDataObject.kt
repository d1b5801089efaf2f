package com.stripe.kmpcore.ktlv.wire

/**
 * A class capable of holding a single TLV object. Contains a tag and hexadecimal value, as well as the length of the
 * value in bytes.
 *
 * @value tag The TLV tag associated with this data object
 * @value value The data object's hexadecimal value or, if the data object is constructed, a list of data objects which belong
 * it.
 */
public class TlvDataObject(
    public val tag: Tag,
    public val value: ByteArray,
) {
    /**
     * Returns the length of the data object's value in bytes.The length in hex will be double its returned value.
     */
    val length: Int = value.size
    /**
     * Assuming this [TlvDataObject] is itself a constructed object, attempts to parse a [TlvObjectList] out of its
     * contents.
     *
     * @return If this object is constructed, a [TlvObjectList] which includes each TLV object contained by this object;
     * otherwise, `null`.
     * @throws IllegalArgumentException If this object is constructed and its bytes are not valid TLV.
     */
    public fun constructedObjectList(): TlvObjectList? {
        // Parsing is strict, so trailing bytes after the nested objects make this throw.
        if (isConstructed) return TlvObjectList.fromByteArrayOrThrow(value) else return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TlvDataObject) return false

        // Arrays are compared by content, since ByteArray equality is by reference.
        return tag == other.tag && value.contentEquals(other.value)
    }

    override fun hashCode(): Int {
        // Uses the array's content hash to stay consistent with equals.
        return 31 * tag.hashCode() + value.contentHashCode()
    }

    /**
     * @return `true` if this data object is a constructed object as opposed to a primitive. A constructed object is one in
     * which [value] contains a [TlvObjectList], which can be obtained using the [constructedObjectList] convenience method.
     */
    public val isConstructed: Boolean = tag.construction == Construction.CONSTRUCTED

    /**
     * Returns a string representation of a single TLV object using the following format:
     * - TLV tag in hex
     * - BER length in hex using the minimum required octets
     * - Data object value in hex
     *
     * For example: the primitive TLV object 9F33 03 E000E0 would be returned as `9F3303E000E0`.
     */
    override fun toString(): String {
        val tag = this.tag.toString()
        // Short form for 0 to 127; e.g. 3 gives "3", padded below to "03".
        val length = (if (this.length < 128) {
            this.length.toString(16).uppercase()
        } else if (this.length < 256) {
            "81${this.length.toString(16).uppercase()}"
        } else if (this.length < 65536) {
            // Long form with two length bytes; e.g. 300 becomes "82012C".
            byteArrayOf(0x82.toByte(), (this.length shr 8).toByte(), this.length.toByte()).toHexString()
                .uppercase()
        } else {
            // Three-byte lengths are not written here, although the parser reads them.
            throw IllegalArgumentException("TLV value longer than 65535 bytes is not supported!")
        }).let {
            // pad to have even number of characters
            if (it.length % 2 == 1) "0$it" else it
        }
        return "$tag$length${value.toHexString(HexFormat.UpperCase)}"
    }

    public companion object {
        /**
         * Attempts to create a complete [TlvDataObject] from the provided array. This must be a byte array containing a single
         * BER-TLV data object and no more.
         *
         * @param bytes A byte array containing a single BER-TLV data object
         * @return A complete [TlvDataObject]
         * @throws IllegalArgumentException This is the default behavior when unable to perform exact parse
         */
        @JvmStatic
        public fun fromByteArrayOrThrow(bytes: ByteArray): TlvDataObject {
            // An empty array fails early with a clearer message than the parser's bounds check.
            require(bytes.isNotEmpty()) { "TLV data object byte array cannot be empty" }

            val result = Parser.tlvDataObjectFromByteArray(bytes, 0).getOrThrow()
            val dataObject = result.value
            val bytesWhole = result.bytesConsumed
            // Trailing bytes after the first object are rejected; e.g. a 10-byte input whose
            // object uses 8 reports 2 extra bytes.
            require(bytesWhole == bytes.size) { "An extra ${bytes.size - bytesWhole} bytes of data are present after the end of the TLV data object" }
            return dataObject
        }
    }
}
