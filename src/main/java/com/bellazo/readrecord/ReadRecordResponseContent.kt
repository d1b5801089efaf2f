package com.bellazo.readrecord

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.bellazo.tlv.clear
import com.bellazo.tlv.parseTlvs

internal data class ReadRecordResponseContent(
    val content: ByteArray
) : ReadResponseContent {

    /**
     * Parsed once at construction; malformed content yields an empty list instead of throwing.
     */
    override val tlvs: List<Tlv> = runCatching { parseTlvs(content) }.getOrElse { emptyList() }

    override fun toByteArray(): ByteArray {
        return content.copyOf()
    }

    override fun clear() {
        content.clear()
        // Parsed TLVs may hold their own bytes, so they are cleared as well as the raw content.
        tlvs.forEach { it.clear() }
    }
}
