package com.zaldanix.bytes;

/**
 * Unsigned byte arithmetic of the CVM checks.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** 1, 0 or -1 as the first region is above, equal to or below the second (unsigned, big-endian). */
    public static int compareRegions(byte[] a, int aOffset, byte[] b, int bOffset, int length) {
        for (int i = 0; i < length; i++) {
            int x = a[aOffset + i] & 0xFF;
            int y = b[bOffset + i] & 0xFF;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /** The bytes as an unsigned big-endian number, in an int. */
    public static int toInt(byte[] bytes) {
        return (int) toLong(bytes);
    }

    /** The number's last length bytes, big-endian. */
    public static byte[] toBytes(int value, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (value >>> (8 * (length - 1 - i)));
        }
        return out;
    }

    /** The bytes as an unsigned big-endian number. */
    public static long toLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
