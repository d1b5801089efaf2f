/*
 * How a customer picked a tip, or that none was picked.
 */
package com.stripe.hardware.tipping

enum class TippingSelectionType {
    PERCENTAGE,
    AMOUNT,
    CUSTOM,
    NO_TIP,
}
