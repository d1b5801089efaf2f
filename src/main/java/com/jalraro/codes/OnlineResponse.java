package com.jalraro.codes;

/** Outcome Parameter Set, byte 3: the online response data. */
public enum OnlineResponse {
    NA(0xF0);

    private final byte code;

    OnlineResponse(int code) {
        this.code = (byte) code;
    }

    public byte getCode() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static OnlineResponse fromCode(byte code) {
        for (OnlineResponse value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
