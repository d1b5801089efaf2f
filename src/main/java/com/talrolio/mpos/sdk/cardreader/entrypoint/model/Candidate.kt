package com.talrolio.mpos.sdk.cardreader.entrypoint.model

/** An application the card and the reader both support, with its kernel and priority. */
class Candidate(val aid: String, val kernelId: String, private val priority: Int) {
    fun priority() = priority

    fun applicationId() = aid

    override fun toString() = "Candidate(aid=$aid, kernelId=$kernelId, priority=$priority)"
}
