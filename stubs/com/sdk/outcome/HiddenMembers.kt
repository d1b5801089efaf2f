// Stand-ins (not the project's code) for the members TransactionOutcomeHandler.onCheckOutcome reads
// that nothing in the project defines: the processing data's `h.c` and the card qualifiers' hidden
// `Connect`. Nothing is decoded: each refuses, so the outcome check stops at its first line.
package com.sdk.outcome

import com.gardatia.qualifiers.QualifierFlags
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData

internal class HiddenMember {
    val c: HiddenMember? get() = throw UnsupportedOperationException("hidden member: not decoded")

    fun h(): Boolean = throw UnsupportedOperationException("hidden member: not decoded")
}

internal val ProcessingData.h: HiddenMember get() = throw UnsupportedOperationException("hidden member: not decoded")

internal fun QualifierFlags.Connect(): Boolean = throw UnsupportedOperationException("hidden member: not decoded")
