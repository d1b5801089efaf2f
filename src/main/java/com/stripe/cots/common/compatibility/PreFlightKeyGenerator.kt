package com.stripe.cots.common.compatibility

/**
 * Makes a key in the device's key store, which proves the store can hold the reader's keys.
 */
interface PreFlightKeyGenerator {
    /** True when the key was made. */
    fun generateKey(): Boolean
}
