package com.jalraro.types;

/** Statuses of the User Interface Request Data (byte 2). */
public enum UiStatus {
    NOT_READY(0x00),
    READY_TO_READ(0x02),
    CARD_READ_SUCCESSFULLY(0x04),
    NA(0xFF);

    private final byte code;

    UiStatus(int code) {
        this.code = (byte) code;
    }

    public byte code() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static UiStatus fromCode(byte code) {
        for (UiStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
