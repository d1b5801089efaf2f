package com.talrolio.mpos.sdk.data.external.readdatarecord

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/**
 * Values the data storage gives for PDOL data objects; they are copied onto the PDOL entries of
 * the same tags before GET PROCESSING OPTIONS. The Java callers use the internal names as the
 * library's module compiled them.
 */
class PdolUpdate(private val tlvs: List<Tlv>) {
    @JvmName("export\$mpos_sdk_card_reader_offlineRegularRelease")
    internal fun export(): List<Tlv> = tlvs

    /** The tags the update gives values for. */
    @JvmName("updatedTags\$mpos_sdk_card_reader_offlineRegularRelease")
    internal fun updatedTags(): List<String> = tlvs.map { it.tag }
}
