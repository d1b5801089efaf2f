/*
 * Accepts a signed record only when its header is the single byte 0x6A, its trailer the single
 * byte 0xBC, and its format the one byte given at construction. The comparisons use Arrays.equals
 * on one-byte arrays, so a null field or one of any other length never matches.
 */
package com.lorlatec.oda;

import com.lorlatec.auth.SignedRecord;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class SignedRecordMatcher
{
    private final byte[] first;
    private final byte[] second;
    private final byte[] third;

    public SignedRecordMatcher(byte first)
    {
        this.first = new byte[] { first };
        this.second = new byte[] { 0x6a };
        this.third = new byte[] { (byte) 0xbc };
    }

    public final boolean matches(@NotNull SignedRecord data)
    {
        return Arrays.equals(data.getHeader(), this.second) &&
                Arrays.equals(data.getTrailer(), this.third) &&
                Arrays.equals(data.getFormat(), this.first);
    }
}
