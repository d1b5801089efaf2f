/*
 * Converts between raw bytes and numbers: hex text, decimal values built from digit bytes, and
 * packed decimal where each byte holds two digits. toLong and parseScaled rely on expandNibbles to
 * split bytes into digits before accumulating them in base 10.
 */
package com.s.ds;

import org.jetbrains.annotations.NotNull;

public final class ByteCodec {
    @NotNull
    public static final String toHexString(@NotNull byte[] array) {
        StringBuilder resultBuilder = new StringBuilder(array.length * 2);
        int arraySize = array.length;

        for(int counter = 0; counter < arraySize; ++counter) {
            resultBuilder.append(HexUtilsKt.byteToHex(array[counter]));
        }

        return resultBuilder.toString();
    }

    public static final int parseDigits(@NotNull byte[] digits, int digitsStart, int digitsEnd) {
        int result = 0;
        // Digits are numeric values, not characters, and the range includes digitsEnd: {1,2,3}
        // from 0 to 2 gives 123, while a start past the end gives 0.
        if (digitsStart <= digitsEnd) {
            int counter = digitsStart;
            while(true) {
                result = result * 10 + digits[counter];
                if (counter == digitsEnd) {
                    break;
                }

                ++counter;
            }
        }
        return result;
    }

    public static final double parseScaled(@NotNull byte[] digits, int floatingPointIndex) {
        // Bytes {0x12,0x34} with index 2 give 1234 / 100 = 12.34.
        return (double)toLong(digits) / Math.pow((double)10, floatingPointIndex);
    }

    public static final long toLong(@NotNull byte[] digits) {
        byte[] expandedDigits = expandNibbles(digits);
        long result = 0L;
        for (byte digit : expandedDigits){
            result = result * 10L + digit;
        }
        return result;
    }

    @NotNull
    public static final byte[] expandNibbles(@NotNull byte[] bytes) {
        byte[] nibbles = new byte[bytes.length << 1];
        int arrayLength = bytes.length;
        for (int currentPosition = 0; currentPosition < arrayLength; ++currentPosition) {
            byte nextByte = bytes[currentPosition];
            int digitOffset = currentPosition << 1;
            // The byte is sign-extended before the shift, so masking with 15 keeps only the high
            // nibble: 0xF3 yields 15, then 3.
            nibbles[digitOffset] = (byte)(nextByte >>> 4 & 15);
            nibbles[digitOffset + 1] = (byte)(nextByte & 15);
        }
        return nibbles;
    }
}
