package com.jalraro.data;

/** Numbers as tag value bytes. */
public final class ByteConverter {

    private ByteConverter() {
    }

    /** The two big-endian bytes of a short. */
    public static ByteData fromShort(short value) {
        return Bytes.wrap(new byte[]{(byte) (value >> 8), (byte) value});
    }
}
