package com.stripe.activate

/**
 * Gives the activation info of the reader being activated.
 */
fun interface ReaderActivationInfoProvider {
    fun get(): ReaderActivationInfo
}
