/*
 * Pairs each kernel failure with a two-digit code string and a readable message; KernelException
 * uses the message as its own and keeps the constant as errorCode.
 */
package com.unionpay.kernel.c;

/**
 * Error codes of the second-scheme kernel; the result reports {@link #code} and {@link #message}.
 */
public enum OooO0OO {
    UNKNOWN("01", "Unknown error"),
    NULL_TRANSCEIVER("02", "No NFC transceiver"),
    NO_RESPONSE("03", "No response from the card"),
    DF02_MISSING("04", "Terminal data DF02 missing"),
    AMOUNT_EXCEEDS("05", "Amount exceeds the DF02 limit"),
    TERMINAL_PROPERTY_MISSING("06", "Terminal transaction qualifiers (9F66) missing"),
    DF01_MISSING("07", "Terminal data DF01 missing"),
    INPUT_NUMERIC_FORMAT_ERROR("08", "Input is not numeric"),
    AID_MISSING("09", "AID (4F) missing"),
    AID_RESPONSE_ERROR("10", "SELECT AID response error"),
    /**
     * Two constants for a 6986 answer to GPO: this one carries the try-again message, the next the
     * plain error.
     */
    GPO_RESPONSE_6986("11", "GPO answered 6986: try again"),
    GPO_RESPONSE_6986_ERROR("12", "GPO answered 6986"),
    GPO_RESPONSE_ERROR("13", "GPO response error"),
    UNSUPPORTED_QUICS("14", "Card path not supported"),
    PARSE_UNSUPPORTED_TAG("15", "Tag longer than two bytes"),
    PARSE_RESPONSE_ERROR("16", "Malformed TLV response"),
    MANDATORY_TAG_MISSING("17", "Mandatory tag missing");

    /**
     * Held as a string, so the leading zero of codes such as "01" is kept.
     */
    public final String code;
    public final String message;

    OooO0OO(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
