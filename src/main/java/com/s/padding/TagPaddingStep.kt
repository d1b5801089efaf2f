/*
 * Brings the value of each requested tag that is not already provided to the length the request
 * asks for, taking the value from the transaction's TLV data when it is there. A found tag is
 * wrapped with its EmvTag format, and a method called on that format yields an index into the
 * TlvFormatCases pad or crop table. That index picks how bytes are aligned, filled or cut. Missing
 * tags and empty values become zero bytes of the requested length, and the result is written into
 * each request before built() is called.
 */
package com.s.padding

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.FormattedTlv
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.core.emv.tlv.TlvFormat
import com.s.ee.FlowStep
import com.s.flow.TransactionContext

/**
 * The padding and cropping rules read the start offset and the fill byte from the PaddingConfig
 * held here.
 */
class TagPaddingStep private constructor(private val config: PaddingConfig) : FlowStep<TransactionContext> {
    /**
     * The public constructor always uses a default PaddingConfig.
     */
    constructor() : this(PaddingConfig())

    override fun execute(context: TransactionContext) {
        context.run {
            processingData().tagRequests().handle {
                // Requests whose tag is already provided are left untouched.
                if (!it.tlvTag.provided) {
                    val found: Tlv? = processingData().findTlv(it.tlvTag.tag)
                    var tlv: Tlv
                    val expectedLength = it.tlvTag.length

                    // bring the value to the expected length
                    if (found != null) {
                        tlv = found
                        val currentLength = found.length
                        // Tags not listed in EmvTag get TlvFormat.UNKNOWN, which still goes
                        // through the same table lookup below.
                        val format = EmvTag.values().firstOrNull { tag ->
                            tag.tag() == found.tag
                        }?.format() ?: TlvFormat.UNKNOWN
                        val formatted = FormattedTlv(found, format)
                        val content = found.content
                        // A null content counts as size startOffset, so both a missing value and
                        // one exactly startOffset bytes long take the zero-filled branch at the
                        // end. A value already at the expected length passes both checks below and
                        // keeps its bytes.
                        if ((content?.size ?: config.startOffset) != config.startOffset) {
                            if (currentLength < expectedLength) {
                                val padFormat = formatted.format()
                                // The method name comes from decodeName and is invoked on the
                                // format with no arguments, and the Int it returns indexes the pad
                                // table. The catch rethrows the cause, so an
                                // InvocationTargetException from reflection surfaces as the
                                // underlying error.
                                val padOrdinal = try {
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(0, 0, 0, name)
                                    TlvFormat::class.java.getMethod(name[0] as String).invoke(padFormat) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                when (TlvFormatCases.pad[padOrdinal]) {
                                    1 -> { // right-aligned, left zeros
                                        tlv = formatted.tlv()
                                        val newValue = ByteArray(expectedLength)
                                        // With expectedLength 6 and a 4 byte value, the value is
                                        // copied to offset 2, leaving two leading zero bytes.
                                        tlv.content?.copyInto(newValue, expectedLength - tlv.length)

                                        tlv.content = newValue
                                    }
                                    2 -> { // right-aligned, left filled with the mask byte
                                        tlv = formatted.tlv()
                                        val newValue = ByteArray(expectedLength)

                                        // Only the leading gap of expectedLength - tlv.length
                                        // bytes gets the mask byte; the value then fills the rest.
                                        newValue.fill(config.mask.toByte(), 0, expectedLength - tlv.length)
                                        tlv.content?.copyInto(newValue, expectedLength - tlv.length)

                                        tlv.content = newValue
                                    }
                                    else -> { // left-aligned, right zeros
                                        tlv = formatted.tlv()
                                        val newValue = ByteArray(expectedLength)
                                        // Copying at offset 0 leaves the trailing expectedLength -
                                        // length bytes as zero.
                                        tlv.content?.copyInto(newValue)

                                        tlv.content = newValue
                                    }
                                }
                            } else if (currentLength > expectedLength) { // if it's larger, crop
                                val cropFormat = formatted.format()
                                val cropOrdinal = try {
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(0, 0, 0, name)
                                    TlvFormat::class.java.getMethod(name[0] as String).invoke(cropFormat) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                // The lookup is the same reflective call as for padding, but here
                                // the index selects from the crop table.
                                when (TlvFormatCases.crop[cropOrdinal]) {
                                    1 -> { // keep the last bytes
                                        tlv = formatted.tlv()
                                        val value = tlv.content
                                        // With an 8 byte value and expectedLength 5, this keeps
                                        // bytes 3 through 7.
                                        tlv.content = value?.copyOfRange(value.size - expectedLength, value.size)
                                    }
                                    else -> {
                                        tlv = formatted.tlv()
                                        val value = tlv.content
                                        // The kept range runs from startOffset up to
                                        // expectedLength, so the result is expectedLength -
                                        // startOffset bytes long; with a startOffset of 0, an 8
                                        // byte value cut to 5 keeps bytes 0 through 4.
                                        tlv.content = value?.copyOfRange(config.startOffset, expectedLength)
                                    }
                                }
                            }
                        }
                        // no content: use zeros
                        else {
                            formatted.tlv().content = ByteArray(expectedLength)
                            tlv = formatted.tlv()
                        }
                    } else {
                        // A tag absent from the data gets a new Tlv of zero bytes at the requested
                        // length, and only its value is passed on to the request.
                        tlv = Tlv(it.tlvTag.tag, ByteArray(it.tlvTag.length))
                    }

                    // The request carries the padded, cropped or zero-filled value; when the
                    // lengths already matched, this is the found content unchanged.
                    it.value = tlv.content
                }
            }
            built()
        }
    }

    private companion object {
        private val NAME_BYTES = byteArrayOf()
        private const val NAME_SEED = 171

        // decodes NAME_BYTES into out[0]
        private fun decodeName(b: Byte, b1: Byte, s: Short, out: Array<Any?>) {
            // The start index depends on b1, and the output length is 7 - 4*b bytes; the calls in
            // this class pass zeros, so the output is 7 bytes. Each later byte is the previous
            // value minus the next source byte minus one.
            var index = 3 - b1 * 2
            var value = s * 4 + 111
            val source: ByteArray? = NAME_BYTES
            val offset = b * 4
            val result = ByteArray(7 - offset)
            val last = 6 - offset
            if (source == null) {
                value = index + -value - 1
            }
            var position = 0
            while (true) {
                index++
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // The java.lang.String(bytes, hibyte) constructor maps each byte to a char
                    // with a zero high byte, so the name is built without any charset.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                value = value + -source!![index] - 1
                position = next
            }
        }
    }
}
