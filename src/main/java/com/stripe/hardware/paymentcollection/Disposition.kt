package com.stripe.hardware.paymentcollection

/**
 * How a customer-facing screen was left: completed with a result, or canceled.
 */
sealed class Disposition<out T> {
    data class Completed<out T>(val result: T) : Disposition<T>()

    object Canceled : Disposition<Nothing>()
}
