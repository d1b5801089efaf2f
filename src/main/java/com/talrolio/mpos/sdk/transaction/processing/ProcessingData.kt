package com.talrolio.mpos.sdk.transaction.processing

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList

/**
 * The state of one transaction that every step reads and writes. Names are those the steps use.
 */
class ProcessingData {
    /** Optional features L, M and N of the card, set by the feature steps. */
    @JvmField var L = false
    @JvmField var M = false
    @JvmField var N = false

    /** Whether the kernel session is active. */
    @JvmField var active = false

    /** Set once the transaction has reached its outcome. */
    var isOutcomeReached = false

    /** The candidates of the entry point and the one selected. */
    var entryPoint = CandidateList()

    fun y() = isOutcomeReached

    /** Brings the data back to its state before the transaction. */
    fun clear() {
        L = false
        M = false
        N = false
        active = false
        isOutcomeReached = false
        entryPoint.clear()
    }
}
