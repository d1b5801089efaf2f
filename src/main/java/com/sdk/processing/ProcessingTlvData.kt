/*
 * Pairs processing data with a list of TLVs. Lookups by tag come from that list alone.
 */
package com.sdk.processing

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.s.flags.TerminalFlags
import com.s.bz.CardData
import com.sdk.util.describe

data class ProcessingTlvData(private val processingData: ProcessingData, private val tlvs: List<Tlv>) : CardData(processingData.p()) {
    val terminalFlags: TerminalFlags = processingData.p()
    /**
     * With duplicate tags, the first in list order wins. A missing tag gives a new Tlv holding
     * only the tag, never null.
     */
    override fun findTlv(tag: String): Tlv = tlvs.firstOrNull { tlv ->
        tlv.tag == tag
    } ?: Tlv(tag)

    override fun toString(): String = describe(this)
}
