/*
 * Wraps record bytes, parses them into TLVs once at construction, and clears the bytes and those
 * TLVs together.
 */
package com.bellazo.readrecord

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.readrecord.RecordTemplate as ReadResponseContent
import com.s.tlv.TlvParser
import com.s.tlv.TlvParser.parseTlvs

internal data class ReadRecordResponseContent(
    val content: ByteArray
) : ReadResponseContent {

    /**
     * Any failure in parseTlvs yields an empty list instead of failing construction.
     */
    private val parsed: List<Tlv> = runCatching { parseTlvs(content) }.getOrElse { emptyList() }
    override fun getTlvs(): List<Tlv> = parsed

    override fun toByteArray(): ByteArray {
        return content.copyOf()
    }

    override fun clear() {
        TlvParser.clearBytes(content)
        tlvs.forEach { it.clear() }
    }
}
