package com.jalraro.status;

/** Error Indication, byte 1: the L1 error. */
public enum PrimaryStatus {
    OK(0x00),
    TIMEOUT_ERROR(0x01),
    TRANSMISSION_ERROR(0x02),
    PROTOCOL_ERROR(0x03);

    private final byte code;

    PrimaryStatus(int code) {
        this.code = (byte) code;
    }

    public byte code() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static PrimaryStatus fromCode(byte code) {
        for (PrimaryStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
