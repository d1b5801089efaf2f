package com.s.pdol

import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate

/** The session's record data with the PDOL update built from its TLV store (PdolUpdateProvider's data). */
data class PdolUpdateData(val recordData: ByteArray?, val pdolUpdate: PdolUpdate)
