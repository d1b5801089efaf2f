/*
 * Holds an amount, the amount eligible for tipping and whether customer cancellation is enabled.
 * All three are private with no accessors, so outside code can only compare, hash or print a
 * model.
 */
package com.stripe.hardware.tipping

import com.stripe.currency.Amount

class TippingSelectionModel(private val amount: Amount, private val eligibleAmount: Amount,
                            private val enableCustomerCancellation: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TippingSelectionModel) return false

        return amount == other.amount && eligibleAmount == other.eligibleAmount &&
                enableCustomerCancellation == other.enableCustomerCancellation
    }

    /**
     * Combines the same three fields that equals compares, folding each one in with the multiplier
     * 31, so equal models always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + eligibleAmount.hashCode()
        result = 31 * result + enableCustomerCancellation.hashCode()
        return result
    }

    override fun toString(): String {
        return "TippingSelectionModel(amount=$amount, eligibleAmount=$eligibleAmount, " +
                "enableCustomerCancellation=$enableCustomerCancellation)"
    }
}
