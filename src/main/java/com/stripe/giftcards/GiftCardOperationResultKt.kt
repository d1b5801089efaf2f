/*
 * Maps reason code strings to GiftCardOperationFailureReason values, and JvmName sets the name of
 * the Java class that holds this extension.
 */
@file:JvmName("GiftCardOperationResultKt")

package com.stripe.giftcards

/**
 * Maps a failure reason string to a GiftCardOperationFailureReason, or null if it is unknown.
 */
internal fun String?.toGiftCardOperationFailureReason(): GiftCardOperationFailureReason? {
    // Several codes share one value: "do_not_honor" yields GENERIC_DECLINE. A null receiver or any
    // unlisted string, such as "card_lost", falls to else and returns null, so callers must handle
    // null.
    return when (this) {
        "generic_decline",
        "do_not_honor",
        "transaction_not_allowed",
        "generic_failure" -> GiftCardOperationFailureReason.GENERIC_DECLINE
        "card_already_activated" -> GiftCardOperationFailureReason.CARD_ALREADY_ACTIVATED
        "card_invalid_pin" -> GiftCardOperationFailureReason.INVALID_PIN
        "card_pin_required" -> GiftCardOperationFailureReason.PIN_REQUIRED
        "card_not_activated" -> GiftCardOperationFailureReason.CARD_NOT_ACTIVATED
        "card_expired" -> GiftCardOperationFailureReason.CARD_EXPIRED
        "card_insufficient_balance" -> GiftCardOperationFailureReason.INSUFFICIENT_BALANCE
        else -> null
    }
}
