package com.jalraro.status;

/** Error Indication, byte 3: the L3 error. */
public enum TertiaryStatus {
    OK(0x00),
    TIME_OUT(0x01),
    STOP(0x02),
    AMOUNT_NOT_PRESENT(0x03);

    private final byte code;

    TertiaryStatus(int code) {
        this.code = (byte) code;
    }

    public byte code() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static TertiaryStatus fromCode(byte code) {
        for (TertiaryStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
