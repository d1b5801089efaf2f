package com.jalraro.data;

import com.s.ds.ByteCodec;

/**
 * The value bytes of a tag in the tag dictionary.
 */
public class ByteData {

    private final byte[] bytes;

    public ByteData(byte[] bytes) {
        this.bytes = bytes;
    }

    public int length() {
        return bytes.length;
    }

    public String toHexString() {
        return ByteCodec.toHexString(bytes);
    }

    /**
     * The hidden dispatcher the validators reach by number: its members are hidden and not
     * decoded, so it refuses.
     */
    public static Object invoke(int token, int id, int token2, int id2, int token3, Object[] args, int token4) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
