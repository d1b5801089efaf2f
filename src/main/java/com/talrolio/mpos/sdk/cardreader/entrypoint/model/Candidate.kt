package com.talrolio.mpos.sdk.cardreader.entrypoint.model

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** An application the card and the reader both support, with its kernel and priority. */
class Candidate(val aid: String, val kernelId: String, private val priority: Int) {
    fun priority() = priority

    fun applicationId() = aid

    /** The combination's AID, and the directory entry's and combination's data the kernel uses. */
    var combinationAid = aid
        private set
    var extendedSelection: Tlv? = null
        private set
    var extendedSelectionUsed = false
        private set
    var options = listOf<Boolean>()
        private set
    var dataContainerReadList = listOf<ByteArray>()
        private set

    /**
     * The form the candidate list is built with: the priority is the low four bits of the first
     * byte of the entry's priority indicator (87), 15 without one; options are deferred
     * authorisation, data storage, extended logging and tearing recovery.
     */
    constructor(
        aid: String, combinationAid: String, kernelId: String, priorityIndicator: Tlv, extendedSelectionUsed: Boolean?,
        extendedSelection: Tlv, deferredAuthorization: Boolean, dataStorage: Boolean, extendedLogging: Boolean,
        tearingRecovery: Boolean, dataContainerReadList: List<ByteArray>
    ) : this(aid, kernelId, priorityIndicator.content?.firstOrNull()?.toInt()?.and(0x0F) ?: 15) {
        this.combinationAid = combinationAid
        this.extendedSelection = extendedSelection
        this.extendedSelectionUsed = extendedSelectionUsed == true
        this.options = listOf(deferredAuthorization, dataStorage, extendedLogging, tearingRecovery)
        this.dataContainerReadList = dataContainerReadList
    }

    /**
     * Whether the combination supports deferred authorisation (the first option): the outcome check
     * of a card at its PID limit then falls back or declines rather than going online (assumed from
     * that check; nothing else reads it).
     */
    fun h() = options.getOrNull(0) == true

    /** Whether the application may go on over the contact interface (the card action analysis reads it). */
    var isContactEmvEnabled = false

    /**
     * Whether the candidate is supported, as the selection record takes it (a supported candidate
     * makes the selection checks ask for an online cryptogram). Nothing in the code says when a
     * candidate is, so it is not until set.
     */
    var isSupported = false

    override fun toString() = "Candidate(aid=$aid, kernelId=$kernelId, priority=$priority)"
}
