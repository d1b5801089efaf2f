package com.s.check;

import com.s.dt.Validator;

import kotlin.ranges.IntRange;

/**
 * Accepts an 8-byte header followed by 0 to 24 blocks of 10 bytes, so lengths 8, 18, up to 248.
 */
public final class ByteLengthValidator implements Validator<byte[]> {

    private final int headerLength = 8;

    private final int blockSize = 10;

    private final IntRange validRange = new IntRange(0, 24);

    // Valid when the bytes after the header form a whole number of blocks within the allowed range
    @Override
    public boolean isValid(byte[] bytes) {
        return bytes.length >= headerLength
                && (bytes.length - headerLength) % blockSize == 0
                && validRange.contains((bytes.length - headerLength) / blockSize);
    }
}
