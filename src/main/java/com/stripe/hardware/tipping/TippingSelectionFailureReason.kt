/*
 * Why a tip selection ended without a choice: canceled or timed out.
 */
package com.stripe.hardware.tipping

enum class TippingSelectionFailureReason {
    CANCELED,
    TIMED_OUT,
}
