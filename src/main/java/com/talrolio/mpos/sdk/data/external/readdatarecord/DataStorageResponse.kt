package com.talrolio.mpos.sdk.data.external.readdatarecord

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** The caller's answer to a [DataStorageRequest]. */
class DataStorageResponse(val tlvs: List<Tlv>)
