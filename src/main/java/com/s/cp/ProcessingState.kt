/*
 * Gathers from one ProcessingData the values a processing step reads: transaction qualifiers,
 * flags and terminal info, a fresh configuration, MS mode support, and whether a contactless
 * payment application version has content.
 */
package com.s.cp

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.sdk.util.describe

/**
 * Only processingData is in the primary constructor, so generated equals, hashCode and copy use it
 * alone.
 */
data class ProcessingState constructor(private val processingData: ProcessingData) {
    val configuration = com.s.cp.Dashboard()
    private val qualifiers: TerminalTransactionQualifiers = processingData.v()
    val flags = processingData.p()
    val terminalInfo = processingData.o()

    private val msModeSupported: Boolean = qualifiers.isMsModeSupported
    /**
     * True only when the TLV exists and its content is non-null.
     */
    private val hasContactlessVersion = processingData.findTlv(
        com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.CONTACTLESS_PAYMENT_APPLICATION_VERSION_NUMBER.tag()
    )?.content != null

    override fun toString(): String = describe(this)
}
