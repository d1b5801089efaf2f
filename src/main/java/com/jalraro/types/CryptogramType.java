package com.jalraro.types;

/** Cryptogram types as the two high bits of the Cryptogram Information Data and of the AC type. */
public enum CryptogramType {
    AAC(0x00), TC(0x40), ARQC(0x80);

    private final byte code;

    CryptogramType(int code) {
        this.code = (byte) code;
    }

    public byte code() {
        return code;
    }

    public byte getCode() {
        return code;
    }

    /** The constant of a code, or null when the code has none. */
    public static CryptogramType fromCode(byte code) {
        for (CryptogramType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
