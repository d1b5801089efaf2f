package com.stripe.paymentcollection

/**
 * Told of the steps of a payment collection that the app shows.
 */
interface PaymentCollectionListener {
    fun onDonationCollectionCompleted()
}
