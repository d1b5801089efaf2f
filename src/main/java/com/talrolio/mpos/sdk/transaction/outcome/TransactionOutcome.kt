package com.talrolio.mpos.sdk.transaction.outcome

/** The result of a transaction: its type and the outcome parameters that go with it. */
data class TransactionOutcome @JvmOverloads constructor(
    val outcomeType: OutcomeType,
    val outcomeParameters: OutcomeParameters? = null
) {
    /** The form Java callers use for defaults: every default is null, as they pass it. */
    constructor(outcomeType: OutcomeType, outcomeParameters: OutcomeParameters?, mask: Int, marker: Any?) :
            this(outcomeType, outcomeParameters)
}
