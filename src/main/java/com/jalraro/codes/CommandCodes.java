package com.jalraro.codes;

/** Outcome Parameter Set, byte 2: the start. */
public enum CommandCodes {
    B(0x10),
    C(0x20),
    NA(0xF0);

    private final byte code;

    CommandCodes(int code) {
        this.code = (byte) code;
    }

    public byte getCode() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static CommandCodes fromCode(byte code) {
        for (CommandCodes value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
