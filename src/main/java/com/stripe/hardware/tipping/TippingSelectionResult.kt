/*
 * Carries the amount and type from a tip selection plus an optional failure reason, with equals,
 * hashCode and toString built from all three fields.
 */
package com.stripe.hardware.tipping

import com.stripe.currency.Amount

class TippingSelectionResult(val amount: Amount, val tippingType: TippingSelectionType,
                             val tipSelectionFailure: TippingSelectionFailureReason? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TippingSelectionResult) return false

        return amount == other.amount && tippingType == other.tippingType &&
                tipSelectionFailure == other.tipSelectionFailure
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + tippingType.hashCode()
        result = 31 * result + (tipSelectionFailure?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TippingSelectionResult(amount=$amount, tippingType=$tippingType, " +
                "tipSelectionFailure=$tipSelectionFailure)"
    }
}
