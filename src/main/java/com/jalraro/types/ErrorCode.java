package com.jalraro.types;

/** Message Identifiers: of the User Interface Request Data (byte 1) and the Error Indication (byte 6). */
public enum ErrorCode {
    APPROVED(0x03),
    DECLINED(0x07),
    APPROVED_SIGN(0x1A),
    AUTHORISING_WAIT(0x1B),
    INSERT_CARD(0x1D),
    CLEAR_DISPLAY(0x1E),
    ERROR_OTHER_CARD(0x1C),
    TRY_AGAIN(0x21),
    NA(0xFF);

    private final byte code;

    ErrorCode(int code) {
        this.code = (byte) code;
    }

    public byte code() {
        return code;
    }

    public String label() {
        return name();
    }

    /** The constant of a code, or null when the code has none. */
    public static ErrorCode fromCode(byte code) {
        for (ErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
