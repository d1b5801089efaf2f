package com.s.tlv

import java.util.Arrays

/**
 * Holds a data region with raw bytes and information about its length.
 *
 * - [dataBytes] stores the actual data without any BER/TLV header.
 * - [dataLength] contains information about the length of the data region.
 *
 * equals compares [dataBytes] by reference and [dataLength] by value,
 * while hashCode uses the content of [dataBytes].
 */
class DataRegion(
    val dataBytes: ByteArray? = null,
    val dataLength: DataLength = DataLength()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataRegion) {
            return false
        }
        return dataBytes == other.dataBytes &&
                this.dataLength == other.dataLength
    }

    override fun hashCode(): Int {
        var result = dataBytes?.contentHashCode() ?: 0
        result *= 31
        result += dataLength.hashCode()
        return result
    }

    override fun toString(): String =
        "DataRegion(dataBytes=${Arrays.toString(dataBytes)}, dataLength=$dataLength)"
}
