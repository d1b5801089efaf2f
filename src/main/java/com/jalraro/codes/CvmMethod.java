package com.jalraro.codes;

/** Outcome Parameter Set, byte 4: the CVM. */
public enum CvmMethod {
    NO_CVM(0x00),
    OBTAIN_SIGNATURE(0x10),
    ONLINE_PIN(0x20),
    CONFIRMATION_CODE_VERIFIED(0x30),
    NA(0xF0);

    private final byte code;

    CvmMethod(int code) {
        this.code = (byte) code;
    }

    public byte getCode() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static CvmMethod fromCode(byte code) {
        for (CvmMethod value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
