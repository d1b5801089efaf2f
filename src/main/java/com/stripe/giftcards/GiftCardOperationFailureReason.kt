package com.stripe.giftcards

/**
 * Enumeration of all possible reasons why a gift card operation failed.
 */
enum class GiftCardOperationFailureReason {
    /**
     * UNKNOWN is the default reason of GiftCardOperationResult.Failure when none is given.
     */
    UNKNOWN,
    SWIPE_TIMEOUT,

    /**
     * Only some reasons here come from backend decline strings; the others are raised locally.
     */
    GIFT_CARD_CREATION_FAILED,
    HARDWARE_CANCELLED,
    DEVICE_FAILURE,
    MERCHANT_CANCELLED,
    CARD_EXPIRED,
    CARD_ALREADY_ACTIVATED,
    CARD_NOT_ACTIVATED,
    INSUFFICIENT_BALANCE,
    GENERIC_DECLINE,

    /**
     * The card requires a PIN to be entered.
     */
    PIN_REQUIRED,
    /**
     * The entered PIN is incorrect.
     */
    INVALID_PIN;
}
