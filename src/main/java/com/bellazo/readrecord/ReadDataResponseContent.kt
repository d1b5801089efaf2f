/*
 * Wraps raw record bytes without any TLV parsing: getTlvs is always empty, toByteArray hands out a
 * copy and clear passes the stored array to TlvParser.clearBytes.
 */
package com.bellazo.readrecord

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.readrecord.RecordTemplate as ReadResponseContent
import com.s.tlv.TlvParser

internal data class ReadDataResponseContent(
    val content: ByteArray
) : ReadResponseContent {

    override fun getTlvs(): List<Tlv> = emptyList()

    override fun toByteArray(): ByteArray {
        return content.copyOf()
    }

    override fun clear() {
        TlvParser.clearBytes(content)
    }
}
