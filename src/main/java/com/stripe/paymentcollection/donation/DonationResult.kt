package com.stripe.paymentcollection.donation

import com.stripe.currency.Amount

/**
 * What the customer chose on the donation screen.
 */
sealed class DonationResult {
    data class Donated(val amount: Amount) : DonationResult()

    object Skipped : DonationResult()
}
