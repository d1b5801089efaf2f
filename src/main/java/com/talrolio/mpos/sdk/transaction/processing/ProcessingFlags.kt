package com.talrolio.mpos.sdk.transaction.processing

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.data.external.PreProcessingIndicatorData
import com.bellazo.utils.ToStringHelper

data class ProcessingFlags(
    var qualifiers: TerminalTransactionQualifiers? = null,
    var fallback: Boolean = false,
    var onlinePin: Boolean = false,
    var cardPresent: Boolean = false,
    var signatureRequired: Boolean = false,
    var floorLimitExceeded: Boolean = false
) {
    /**
     * Only the qualifiers and the contactless floor-limit flag come from the indicator data; every
     * other flag starts false.
     */
    constructor(
        indicatorData: PreProcessingIndicatorData
    ) : this(
        qualifiers = indicatorData.terminalTransactionQualifiers,
        fallback = false,
        onlinePin = false,
        cardPresent = false,
        signatureRequired = false,
        floorLimitExceeded = indicatorData.readerContactlessFloorLimitExceeded
    )

    // Copies the flags together with a separate copy of the qualifiers
    fun deepCopy(): ProcessingFlags {
        // Qualifiers are copied so changes to the copy's qualifiers leave this instance untouched;
        // the Boolean flags are plain values.
        return ProcessingFlags(
            qualifiers?.copy(),
            fallback,
            onlinePin,
            cardPresent,
            signatureRequired,
            floorLimitExceeded
        )
    }

    /**
     * Overrides the data-class toString with a reflective description.
     */
    override fun toString(): String {
        return ToStringHelper.describe(this)
    }
}
