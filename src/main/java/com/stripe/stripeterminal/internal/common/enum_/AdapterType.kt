package com.stripe.stripeterminal.internal.common.enum_

/**
 * Where an adapter's reader runs: on this device, or remote from it.
 */
enum class AdapterType {
    LOCAL,
    REMOTE,
}
