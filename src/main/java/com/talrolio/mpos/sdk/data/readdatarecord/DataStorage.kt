package com.talrolio.mpos.sdk.data.readdatarecord

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate

/**
 * The data storage the caller answered with: the data to send the card, its control flags, and
 * the update of PDOL values ([c]).
 */
class DataStorage(
    @JvmField val tlv: Tlv?,
    @JvmField val flags: Byte,
    @JvmField val c: PdolUpdate
)
