package com.talrolio.mpos.sdk.transaction.processing

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage
import com.s.eb.DataObjectList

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

    /** The data storage the caller answered with, if any. */
    @JvmField var dataStorage: DataStorage? = null

    /** The PDOL's data objects, with the values the terminal sends the card. */
    var pdolData = DataObjectList(null as ByteArray?)

    /** The candidates of the entry point and the one selected. */
    var entryPoint = CandidateList()

    fun y() = isOutcomeReached

    fun tlvStore() = pdolData

    /** Brings the data back to its state before the transaction. */
    fun clear() {
        L = false
        M = false
        N = false
        active = false
        isOutcomeReached = false
        dataStorage = null
        pdolData.clear()
        entryPoint.clear()
    }
}
