package com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** Asks the caller for the extended logging data of the card's request. */
class ExtendedLoggingDataRequest(val tlv: Tlv)
