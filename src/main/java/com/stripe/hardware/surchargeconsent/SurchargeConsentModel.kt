/*
 * Holds a total amount, a surcharge amount and an optional consent notice, with equals and
 * hashCode built from all three fields, so models with equal contents compare and hash alike.
 */
package com.stripe.hardware.surchargeconsent

import com.stripe.currency.Amount

class SurchargeConsentModel(val amount: Amount, val amountSurcharge: Amount, val consentNotice: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SurchargeConsentModel) return false

        return amount == other.amount && amountSurcharge == other.amountSurcharge && consentNotice == other.consentNotice
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + amountSurcharge.hashCode()
        result = 31 * result + (consentNotice?.hashCode() ?: 0)
        return result
    }

    /**
     * The notice's value is not interpolated, so its text never appears in the returned string.
     */
    override fun toString(): String =
            "SurchargeConsentModel(amount=$amount, amountSurcharge=$amountSurcharge, consentNotice=██)"
}
