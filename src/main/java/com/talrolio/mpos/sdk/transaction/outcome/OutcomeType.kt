package com.talrolio.mpos.sdk.transaction.outcome

/** The kinds of transaction outcome a kernel or the entry point reports. */
enum class OutcomeType {
    APPROVED, DECLINED, ONLINE_REQUEST, END_APPLICATION, SELECT_NEXT, TRY_AGAIN, TRY_ANOTHER_INTERFACE
}
