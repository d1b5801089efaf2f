/*
 * Pairs optional terminal transaction qualifiers with a flag for whether the reader contactless
 * floor limit was exceeded, in a mutable holder compared by the values of both fields.
 */
package com.talrolio.mpos.sdk.data.external

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers

/**
 * Both properties are var, so changing either one after storing the object in a hash-based
 * collection changes its hashCode there.
 */
data class PreProcessingIndicatorData(
    var terminalTransactionQualifiers: TerminalTransactionQualifiers? = null,
    var readerContactlessFloorLimitExceeded: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreProcessingIndicatorData) return false

        if (terminalTransactionQualifiers != other.terminalTransactionQualifiers) return false
        if (readerContactlessFloorLimitExceeded != other.readerContactlessFloorLimitExceeded) return false

        return true
    }

    override fun hashCode(): Int {
        // A null qualifiers value hashes as 0, so null never throws here.
        var result = terminalTransactionQualifiers?.hashCode() ?: 0
        // The flag adds 1 or 0 after the qualifiers hash is multiplied by 31.
        result = 31 * result + (if (readerContactlessFloorLimitExceeded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PreProcessingIndicatorData(terminalTransactionQualifiers=$terminalTransactionQualifiers, readerContactlessFloorLimitExceeded=$readerContactlessFloorLimitExceeded)"
    }
}
