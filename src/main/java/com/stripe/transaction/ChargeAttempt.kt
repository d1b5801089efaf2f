package com.stripe.transaction

/**
 * An attempt to charge a payment, and how it completed.
 */
sealed class ChargeAttempt {
    object InProgress : ChargeAttempt()

    sealed class CompletedAttempt : ChargeAttempt() {
        object SuccessfulCharge : CompletedAttempt()

        object SuccessfulNonCardCharge : CompletedAttempt()

        object DeclinedCharge : CompletedAttempt()
    }
}
