package com.jalraro.codes;

/** Outcome Parameter Set, byte 6: the alternate interface preference. */
public enum UiRequestType {
    NA(0xF0);

    private final byte code;

    UiRequestType(int code) {
        this.code = (byte) code;
    }

    public byte getCode() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static UiRequestType fromCode(byte code) {
        for (UiRequestType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
