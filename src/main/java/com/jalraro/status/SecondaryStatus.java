package com.jalraro.status;

/** Error Indication, byte 2: the L2 error. */
public enum SecondaryStatus {
    OK(0x00),
    CARD_DATA_MISSING(0x01),
    CAM_FAILED(0x02),
    STATUS_BYTES(0x03),
    PARSING_ERROR(0x04),
    MAX_LIMIT_EXCEEDED(0x05),
    CARD_DATA_ERROR(0x07),
    EMPTY_CANDIDATE_LIST(0x0A),
    TERMINAL_DATA_ERROR(0x0F);

    private final byte code;

    SecondaryStatus(int code) {
        this.code = (byte) code;
    }

    public byte code() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static SecondaryStatus fromCode(byte code) {
        for (SecondaryStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
