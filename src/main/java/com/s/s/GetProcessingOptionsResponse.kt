package com.s.s

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** The data objects of a GET PROCESSING OPTIONS answer (format 2 template 77). */
class GetProcessingOptionsResponse(val tlvs: List<Tlv>)
