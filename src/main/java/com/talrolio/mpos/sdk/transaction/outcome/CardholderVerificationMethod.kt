package com.talrolio.mpos.sdk.transaction.outcome

/** The cardholder verification method of an outcome; [value] is its name in the JSON log. */
enum class CardholderVerificationMethod {
    ONLINE_PIN, SIGNATURE, CONFIRMATION_CODE_VERIFIED, NO_CVM, N_A;

    val value: String
        get() = name
}
