/*
 * Groups the candidate list, two UI requests and a timeout for candidate selection; only the two
 * requests can be reassigned.
 */
package com.s.selection

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList as As
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.sdk.util.describe

data class CandidateSelectionData @JvmOverloads constructor(
    @JvmField val entryPoint: As?,
    @JvmField var request: UiRequest?,
    @JvmField var secondaryRequest: UiRequest?,
    @JvmField val enabled: Boolean,
    @JvmField val timeoutMillis: Long = 30000L
) {
    override fun toString(): String = describe(this)
}
