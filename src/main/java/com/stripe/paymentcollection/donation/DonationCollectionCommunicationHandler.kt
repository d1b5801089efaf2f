package com.stripe.paymentcollection.donation

/**
 * Tells the donation screen's owner whether the charge a donation rode on succeeded.
 */
fun interface DonationCollectionCommunicationHandler {
    fun broadcastDonationConfirmation(success: Boolean, paymentIntentId: String)
}
