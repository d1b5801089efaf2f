/*
 * Models how a gift card operation ends as a sealed hierarchy, so a when over its subclasses can
 * be exhaustive.
 */
package com.stripe.giftcards

import com.stripe.currency.Amount

sealed class GiftCardOperationResult {
    /**
     * Reason defaults to UNKNOWN and failedAtState to EMPTY; failedAtState is private.
     */
    data class Failure(
        val reason: GiftCardOperationFailureReason = GiftCardOperationFailureReason.UNKNOWN,
        private val failedAtState: GiftCardOperationState = GiftCardOperationState.EMPTY,
        val operationType: GiftCardOperationType,
        val remainingBalance: Amount? = null
    ) : GiftCardOperationResult()
}
