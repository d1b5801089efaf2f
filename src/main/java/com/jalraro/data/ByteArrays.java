package com.jalraro.data;

/** Byte array helpers of the tag classes. */
public final class ByteArrays {

    private ByteArrays() {
    }

    /** ANDs length bytes of source (from sourceOffset) with mask (from maskOffset). */
    public static byte[] mask(byte[] source, int sourceOffset, byte[] mask, int maskOffset, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (source[sourceOffset + i] & mask[maskOffset + i]);
        }
        return out;
    }
}
