/*
 * Carries transaction data and extras alongside a mutable list of pre-processing indicators that
 * callers fill and reset with clearIndicators; equality, hashing and the string form all include
 * that list.
 */
package com.talrolio.mpos.sdk.transaction.processing

import com.talrolio.mpos.sdk.transaction.TransactionData

class PreProcessingData(
    @JvmField val transactionData: TransactionData,
    @JvmField val extras: List<*>
) {
    @JvmField val preProcessingIndicators = mutableListOf<Any>()

    fun clearIndicators() {
        preProcessingIndicators.clear()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PreProcessingData

        if (transactionData != other.transactionData) return false
        if (extras != other.extras) return false
        if (preProcessingIndicators != other.preProcessingIndicators) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash follows the mutable indicator list, so adding one changes it; part hashes 1, 2
        // and 3 give 31*(31*1+2)+3 = 1026.
        var result = transactionData.hashCode()
        result = 31 * result + extras.hashCode()
        result = 31 * result + preProcessingIndicators.hashCode()
        return result
    }

    override fun toString(): String {
        var sb = super.toString()
        sb += "\npreProcessingIndicators=${preProcessingIndicators}"
        return sb
    }

}
