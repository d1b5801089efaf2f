package com.talrolio.mpos.sdk.transaction.outcome

import com.s.money.Money

/** A request to show something to the cardholder (the user interface request data). */
data class UiRequest @JvmOverloads constructor(
    val messageIdentifier: MessageIdentifier? = null,
    val status: Status? = null,
    val holdTime: Int? = null,
    val languagePreference: String? = null,
    val valueQualifier: ValueQualifier? = null,
    val value: Money? = null,
    val dataCurrency: Int? = null
) {
    /** The form Java callers use for defaults: every default is null, as they pass it. */
    constructor(messageIdentifier: MessageIdentifier?, status: Status?, holdTime: Int?, languagePreference: String?,
                valueQualifier: ValueQualifier?, value: Money?, dataCurrency: Int?, mask: Int, marker: Any?) :
            this(messageIdentifier, status, holdTime, languagePreference, valueQualifier, value, dataCurrency)

    /** The message to show, with its EMV message identifier. */
    enum class MessageIdentifier(val code: Int) {
        APPROVED(0x03),
        NOT_AUTHORISED(0x07),
        PROCESSING_ERROR(0x0F),
        PRESENT_CARD(0x15),
        PROCESSING(0x16),
        CARD_READ_OK_REMOVE_CARD(0x17),
        PLEASE_INSERT_OR_SWIPE_CARD(0x18),
        APPROVED_PLEASE_SIGN(0x1A),
        AUTHORISING_PLEASE_WAIT(0x1B),
        INSERT_SWIPE_OR_TRY_ANOTHER_CARD(0x1C),
        SEE_PHONE(0x20),
        PRESENT_CARD_AGAIN(0x21)
    }

    /** The reader's state to show. */
    enum class Status {
        NOT_READY, IDLE, READY_TO_READ, PROCESSING, CARD_READ_SUCCESSFULLY, PROCESSING_ERROR
    }

    /** What [value] is. */
    enum class ValueQualifier {
        AMOUNT, BALANCE
    }
}
