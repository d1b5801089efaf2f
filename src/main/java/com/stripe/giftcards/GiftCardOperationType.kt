/*
 * The three gift card operations: activate, reload and balance inquiry.
 */
package com.stripe.giftcards

enum class GiftCardOperationType {
    ACTIVATE,
    RELOAD,
    BALANCE_INQUIRY,
}
