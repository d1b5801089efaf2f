package com.stripe.giftcards

import com.stripe.currency.Amount

/**
 * Data class that contains all relevant information for the gift card operation flow.
 */
data class GiftCardOperationData(
    val operationType: GiftCardOperationType,
    val brand: GiftCardBrand,

    /**
     * The expected load amount to be associated with Gift Card creation or activation operations.
     */
    val loadAmount: Amount? = null,
    val isWaitingForCard: Boolean = false,
    val swipeError: GiftCardSwipeError? = null,
    val encryptedTrackData: GiftCardEncryptedTrackData? = null,

    /**
     * This value is set when certain recoverable failures occur.
     */
    val recoverableFailureReason: GiftCardOperationFailureReason? = null,
    val operationResult: GiftCardOperationResult? = null,
    val isMerchantCancelled: Boolean = false,

    /**
     * Set to true when the kernel confirmed a merchant cancel. Together with
     * isMerchantCancelled it finishes the operation.
     */
    val kernelConfirmedCancel: Boolean = false
)
