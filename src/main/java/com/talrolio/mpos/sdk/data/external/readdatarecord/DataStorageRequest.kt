package com.talrolio.mpos.sdk.data.external.readdatarecord

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** Asks the caller for the data storage records that go with the card's data storage request. */
class DataStorageRequest(val tlvs: List<Tlv>)
