package com.jalraro.codes;

/** Outcome Parameter Set, byte 1: the status. */
public enum TransactionState {
    APPROVED(0x10),
    DECLINED(0x20),
    ONLINE_REQUEST(0x30),
    END_APPLICATION(0x40),
    SELECT_NEXT(0x50),
    TRY_ANOTHER_INTERFACE(0x60),
    NA(0xF0);

    private final byte code;

    TransactionState(int code) {
        this.code = (byte) code;
    }

    public byte getCode() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static TransactionState fromCode(byte code) {
        for (TransactionState value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
