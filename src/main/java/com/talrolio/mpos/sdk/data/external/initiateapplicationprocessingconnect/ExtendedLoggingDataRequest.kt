package com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData

/** Asks the caller for the extended logging data of the card's request. */
class ExtendedLoggingDataRequest(val tlv: Tlv) {
    /** The GPO step's request: the PDOL data it is to send (as [pdol]), with the card's feature TLVs. */
    constructor(data: ProcessingData) : this(Tlv(EmvTag.COMMAND_TEMPLATE.tag(), data.tlvStore().toByteArray())) {
        pdolUpdate = data.dataStorage?.c
        cardFeatureVersionNumber = data.versionData()
        cardFeatureDescriptor = data.featureData()
    }

    val pdol get() = tlv
    var pdolUpdate: PdolUpdate? = null
        private set
    var cardFeatureVersionNumber: Tlv? = null
        private set
    var cardFeatureDescriptor: Tlv? = null
        private set
}
