package com.s.tlv

/**
 * Holds information about the length of data in a byte array.
 *
 * - [lengthValue] represents the actual length of the data (payload bytes) that follows.
 * - [bytesForStorage] represents how many bytes are required to store this length value.
 *
 * Example:
 * For BER-TLV short form, if length is 3 → bytes = [0x03], bytesForStorage = 1.
 * For long form, if length is 300 → bytes = [0x82, 0x01, 0x2C], bytesForStorage = 3.
 */
data class DataLength(
    val lengthValue: Int = 0,
    val bytesForStorage: Int = 0
)
