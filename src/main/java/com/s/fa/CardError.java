/*
 * Enumerates failure kinds for the card, terminal, data parsing and processing stages. Each
 * constant carries a fixed English message set through the constructor.
 */
package com.s.fa;

/**
 * Типы ошибки
 *
 */
public enum CardError {


    CARD_COMMUNICATION_ERROR("Could not communicate with the card"),
    CARD_AUTHENTICATION_FAILURE("Could not authenticate offline data on the card"),
    CARD_DATA_MISSING("Mandatory Transaction data not received from card"),
    CARD_DATA_FORMAT_ERROR("Data received from the card has incorrect format"),
    /**
     * Raised when the card holds none of the applications configured on the terminal side.
     */
    EMPTY_CANDIDATE_LIST("Card does not contain any application configured by the mPOS application"),
    DATA_PARSING_ERROR("Transaction data could not be parsed"),
    /**
     * Covers any card response whose trailing status word differs from 0x9000, the ISO 7816
     * normal-completion value.
     */
    FAILED_STATUS_WORD("Status word received in response is other than 0x9000"),
    TERMINAL_DATA_FORMAT_ERROR("Data received from the terminal has incorrect format"),
    /**
     * Signals that the requested amount exceeds the reader's contactless transaction limit.
     */
    MAX_LIMIT_EXCEEDED("Transaction amount provided by mPOS exceeds the maximum reader contactless transaction limit."),
    TRANSACTION_DATA_MISSING("Mandatory Transaction Data is missing"),
    PROCESSING_ERROR("Processing Error");

    private final String message;

    CardError(String m) {
        message = m;
    }

}
