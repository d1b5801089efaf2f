package com.stripe.core.lpmuiplatform

import android.net.Uri

/**
 * The content URI of the payment-method specs the Tap to Pay provider of the given app serves.
 */
fun getTtpPaymentMethodSpecsUri(packageName: String): Uri =
    Uri.parse("content://$packageName.paymentmethodspecs/specs")
