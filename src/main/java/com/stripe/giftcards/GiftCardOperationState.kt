/*
 * States a gift card operation passes through, from empty to finished.
 */
package com.stripe.giftcards

enum class GiftCardOperationState {
    EMPTY,
    WAITING_FOR_CARD,
    PROCESSING,
    FINISHED,
}
