package com.stripe.kmpcore.ktlv.wire

/**
 * Utilities for parsing TLV [ByteArray]s into [Tag]s, lengths, and [TlvDataObject]s as well as a top-level object list
 * parser which produces a [TlvObjectList].
 */
public object Parser {
    /**
     * Container for parser output. While a parser for any given type may produce a single containerized result, the
     * [bytesConsumed] parameter is provided to allow the parser to be chained.
     */
    public data class Decoded<T> (
        val value: T,
        val bytesConsumed: Int,
    )

    /**
     * Parse a TLV [Tag] from the input [ByteArray] starting with [startIndex]
     *
     * @param input The input [ByteArray] from which to parse a TLV [Tag].
     * @param startIndex The zero-based index within [input] at which to start parsing
     *
     * @return A successful [Decoded<Tag>] or an unsuccessful [Result].
     */
    internal fun tagFromByteArray(
        input: ByteArray,
        startIndex: Int
    ): Result<Decoded<Tag>> {
        return runCatching {
            require(input.size > startIndex) {
                "Tag start index $startIndex beyond bounds ${input.size}"
            }
            val bytes = input.asSequence().drop(startIndex).iterator()

            // First byte is always the beginning of the tag
            var tagByte = bytes.next()
            val initialByte = tagByte

            // Low five bits all set mark a multi-byte tag; e.g. 9F 33 is read as a two-byte tag.
            val tag = if ((tagByte.toInt() and 0x1F) == 0x1F) {
                // This is a multi-byte tag. Bytes are read until one no longer has its high bit set
                val tagBuffer = mutableListOf(tagByte)
                do {
                    require(bytes.hasNext()) {
                        "Tag unexpected end of input beginning at $startIndex"
                    }
                    tagByte = bytes.next()
                    tagBuffer.add(tagByte)
                } while ((tagByte.toInt() and 0x80) != 0)
                Tag.fromByteArrayUnchecked(tagBuffer.toByteArray()) to tagBuffer.size
            } else {
                // This a single byte tag
                Tag.fromByteArrayUnchecked(byteArrayOf(initialByte)) to 1
            }
            Decoded(tag.first, tag.second)
        }
    }

    /**
     * Parse a BER-encoded length from the input [ByteArray] starting with [startIndex]
     *
     * @param input The input [ByteArray] from which to parse a length.
     * @param startIndex The zero-based index within [input] at which to start parsing
     *
     * @return A successful [Decoded<Int>] or an unsuccessful [Result].
     */
    internal fun lengthFromByteArray(
        input: ByteArray,
        startIndex: Int
    ): Result<Decoded<Int>> {
        return runCatching {
            require(input.size > startIndex) {
                "Length start index $startIndex beyond bounds ${input.size}"
            }
            val bytes = input.asSequence().drop(startIndex).iterator()

            val lengthFieldStart = bytes.next().toInt()
            // High bit clear means the byte itself is the length, 0 through 127.
            if (lengthFieldStart and 0x80 != 0x80) {
                // Single-byte length field which can represent length up to 127
                Decoded(value = lengthFieldStart, bytesConsumed = 1)
            } else {
                // Multi-byte length field. Byte length is masked off and value is parsed from big-endian-encoded length
                // bytes.
                val lengthByteCount = lengthFieldStart and 0x7F
                // A bare 0x80 carries no length bytes and is rejected here.
                require (lengthByteCount > 0) {
                    "Multi-byte length field at $startIndex is empty and does not encode a length"
                }
                // At most three length bytes keeps the decoded value within 24 bits, so the Int
                // cannot overflow or go negative.
                require (lengthByteCount <= 3) {
                    "Multi-byte length field at $startIndex is $lengthByteCount bytes long which exceeds the parser limit of 3"
                }
                var decodedLength = 0
                for (i in lengthByteCount downTo 1) {
                    require (bytes.hasNext()) {
                        "Unexpected end of length beginning at $startIndex"
                    }
                    // Big-endian accumulation; e.g. 82 01 2C decodes to 0x012C = 300 with three
                    // bytes consumed.
                    decodedLength = decodedLength shl 8
                    decodedLength = decodedLength or (bytes.next().toInt() and 0xFF)
                }
                Decoded(decodedLength, lengthByteCount + 1) // +1 is length of bytes encoding the length field itself
            }
        }
    }

    /**
     * Parse a BER-TLV [TlvDataObject] from the input [ByteArray] starting with [startIndex]
     *
     * @param input The input [ByteArray] from which to parse a [TlvDataObject].
     * @param startIndex The zero-based index within [input] at which to start parsing
     *
     * @return A successful [Decoded<TlvDataObject>] or an unsuccessful [Result].
     */
    internal fun tlvDataObjectFromByteArray(
        input: ByteArray,
        startIndex: Int
    ): Result<Decoded<TlvDataObject>> {
        return runCatching {
            val tag = tagFromByteArray(input, startIndex).getOrThrow()
            val length = lengthFromByteArray(input, startIndex + tag.bytesConsumed).getOrThrow()
            val tagAndLengthSize = tag.bytesConsumed + length.bytesConsumed
            // The declared value length must fit in what remains of the input, or parsing fails
            // instead of reading past the end.
            require((input.size - startIndex - tagAndLengthSize) >= length.value) {
                "Unexpected end of BER-TLV data object beginning at $startIndex -- object requires " +
                    "${length.value} bytes of data but only ${input.size - startIndex - tagAndLengthSize} is present"
            }
            val valueStart = startIndex + tagAndLengthSize
            // The value is copied out, so the data object does not share the caller's array.
            val value = input.copyOfRange(valueStart, valueStart + length.value)
            Decoded(value = TlvDataObject(tag = tag.value, value = value), bytesConsumed = tagAndLengthSize + length.value)
        }
    }

    /**
     * Parses an entire top-level [TlvObjectList] from the input [ByteArray] starting with [startIndex].
     *
     * The parser will traverse until no bytes are remaining in [input]. Zero bytes between data objects are skipped.
     *
     * @param input The input [ByteArray] from which to parse a [TlvObjectList].
     * @param startIndex The zero-based index within [input] at which to start parsing
     *
     * @return A successful [Decoded<TlvObjectList>] or an unsuccessful [Result].
     */
    internal fun tlvObjectListFromByteArray(
        input: ByteArray,
        startIndex: Int
    ): Result<Decoded<TlvObjectList>> {
        return runCatching {
            // Unlike the single-object parsers, a start equal to the size is allowed and yields an
            // empty list with zero bytes consumed.
            require(input.size >= startIndex) {
                "TLV object list start index $startIndex beyond bounds ${input.size}"
            }
            var index = startIndex
            val elements = mutableListOf<TlvDataObject>()

            while (index < input.size) {
                // Consume padding bytes
                if (input[index] == 0.toByte()) {
                    index++
                    continue
                }
                // Any malformed object fails the whole list; no partial list is returned.
                val result = tlvDataObjectFromByteArray(input, index).getOrThrow()
                index += result.bytesConsumed
                elements.add(result.value)
            }
            Decoded(value = TlvObjectList(elements), bytesConsumed = (index - startIndex))
        }
    }
}
