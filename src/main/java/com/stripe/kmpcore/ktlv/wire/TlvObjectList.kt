package com.stripe.kmpcore.ktlv.wire

/** The data objects of one level of BER-TLV data, in order; its text form is their hex forms joined. */
public class TlvObjectList(public val dataObjects: List<TlvDataObject>) {

    override fun equals(other: Any?): Boolean = other is TlvObjectList && dataObjects == other.dataObjects

    override fun hashCode(): Int = dataObjects.hashCode()

    override fun toString(): String = dataObjects.joinToString("")

    public companion object {
        /**
         * Parses all of [bytes] as a list of data objects, skipping zero padding between them.
         *
         * @throws IllegalArgumentException If the bytes are not valid BER-TLV.
         */
        @JvmStatic
        public fun fromByteArrayOrThrow(bytes: ByteArray): TlvObjectList =
            Parser.tlvObjectListFromByteArray(bytes, 0).getOrThrow().value
    }
}
