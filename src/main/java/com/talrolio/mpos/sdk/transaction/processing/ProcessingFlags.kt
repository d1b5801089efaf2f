/*
 * Holds mutable processing flags and terminal transaction qualifiers for a transaction, built from
 * pre-processing indicator data or by deep copy; Java reads the booleans through is-prefixed
 * getters set by @get:JvmName.
 */
package com.talrolio.mpos.sdk.transaction.processing

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.data.external.PreProcessingIndicatorData
import com.sdk.util.describe

data class ProcessingFlags(
    var qualifiers: TerminalTransactionQualifiers? = null,
    @get:JvmName("isFallback") var fallback: Boolean = false,
    @get:JvmName("isOnlinePin") var onlinePin: Boolean = false,
    @get:JvmName("isCardPresent") var cardPresent: Boolean = false,
    @get:JvmName("isSignatureRequired") var signatureRequired: Boolean = false,
    @get:JvmName("isFloorLimitExceeded") var floorLimitExceeded: Boolean = false
) {
    /** The form Java callers use for defaults: each default (null, false) is what they pass. */
    constructor(qualifiers: TerminalTransactionQualifiers?, fallback: Boolean, onlinePin: Boolean, cardPresent: Boolean,
                signatureRequired: Boolean, floorLimitExceeded: Boolean, mask: Int, marker: Any?) :
            this(qualifiers, fallback, onlinePin, cardPresent, signatureRequired, floorLimitExceeded)

    /**
     * Only the qualifiers and the contactless floor-limit flag come from the indicator data;
     * fallback, online PIN, card presence and signature start false.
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
        // The safe call keeps null qualifiers null, and the booleans are plain values, so changing
        // them on the result leaves this instance as it was.
        return ProcessingFlags(
            qualifiers?.copy(),
            fallback,
            onlinePin,
            cardPresent,
            signatureRequired,
            floorLimitExceeded
        )
    }

    override fun toString(): String {
        // Only the string form is replaced; equals, hashCode and copy stay generated from the six
        // constructor properties.
        return describe(this)
    }
}
