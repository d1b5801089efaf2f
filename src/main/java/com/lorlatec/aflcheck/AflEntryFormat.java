/*
 * Fixed layout constants for splitting a four-byte AFL entry. Entries are read at stride 4, the
 * later bytes sit at offsets 1 to 3, and the first byte is split using shift 3, mask 248 and flag
 * bit 4.
 */
package com.lorlatec.aflcheck;

/**
 * Byte layout of a four-byte Application File Locator entry.
 */
public final class AflEntryFormat {
    final int secondByteOffset;
    final int thirdByteOffset;
    final int fourthByteOffset;
    final int shiftBits;
    final int stride;
    final int flagBit;
    final int mask;

    public AflEntryFormat() {
        this.stride = 4;
        this.secondByteOffset = 1;
        this.flagBit = 4;
        // 248 is binary 11111000, so masking keeps the top five bits of the first byte and clears
        // the low three before flagBit is ORed in.
        this.mask = 248;
        this.thirdByteOffset = 2;
        this.fourthByteOffset = 3;
        this.shiftBits = 3;
    }
}
