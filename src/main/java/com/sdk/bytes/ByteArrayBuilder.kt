package com.sdk.bytes

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import java.io.ByteArrayOutputStream

/**
 * Joins byte arrays, and TLVs in their encoded form, in the order they are appended.
 */
class ByteArrayBuilder {
    private val out = ByteArrayOutputStream()

    fun append(bytes: ByteArray) = apply { out.write(bytes) }

    fun appendAll(tlvs: List<Tlv>) = apply { tlvs.forEach { append(it.toByteArray()) } }

    fun build(): ByteArray = out.toByteArray()
}
