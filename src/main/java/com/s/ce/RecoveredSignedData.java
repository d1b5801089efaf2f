/*
 * Splits a recovered signed data block into fields by reading it front to back from one running
 * offset. It reads four single bytes, then a dynamic data block whose length is the fourth byte,
 * then padding, a 20-byte hash and a one-byte trailer. CryptoSession parses the dynamic block
 * further, using the same copier and hasAccounts flag. All fields are read in the constructor, so
 * reordering its reads shifts every later field.
 */
package com.s.ce;

import com.s.ds.ByteCodec;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class RecoveredSignedData implements com.lorlatec.auth.SignedRecord
{
    private final byte[] rawData;
    private final AtomicInteger offsetCounter;
    private final int recordLength;
    @NotNull
    private final byte[] header;
    @NotNull
    final byte[] format;
    @NotNull
    final byte[] hashAlgorithm;
    @NotNull
    final byte[] dynamicDataLength;

    @NotNull
    final CryptoSession dynamicData;
    @NotNull
    final byte[] padding;
    @NotNull
    final byte[] hashResult;
    @NotNull
    private final byte[] trailer;


    @Override
    @NotNull
    public final byte[] getTrailer() {
        return this.trailer;
    }

    @NotNull
    private final byte[] readBlock(int length) {
        // getAndAdd returns the start and advances the offset, and get then returns the new end,
        // so each call takes the next length bytes.
        return this.copier.copyRange(this.rawData, this.offsetCounter.getAndAdd(length), this.offsetCounter.get());
    }

    public RecoveredSignedData(@NotNull byte[] rawData, @NotNull com.s.util.ByteArrayCopier copier, boolean hasAccounts) {
        this.rawData = rawData;
        this.copier = copier;
        this.offsetCounter = new AtomicInteger(0);
        this.recordLength = 21;
        this.header = this.readBlock(1);
        this.format = this.readBlock(1);
        this.hashAlgorithm = this.readBlock(1);
        this.dynamicDataLength = this.readBlock(1);
        // The fourth byte gives the length of the nested dynamic data block.
        this.dynamicData = new CryptoSession(this.readBlock(ArraysKt.first(this.dynamicDataLength)), hasAccounts, copier);
        // Padding is whatever lies before the last 21 bytes. For example, with a 100-byte input
        // and a 30-byte dynamic block, the offset is 34 and the padding is 100 - (34 + 21) = 45
        // bytes, leaving 20 for the hash and 1 for the trailer.
        this.padding = this.readBlock(rawData.length - (this.offsetCounter.get() + 21));
        this.hashResult = this.readBlock(20);
        this.trailer = this.readBlock(1);
    }

    private final com.s.util.ByteArrayCopier copier;

    @NotNull
    @Override
    public final byte[] getHeader() {
        return this.header;
    }

    @Override
    @NotNull
    public final byte[] getFormat() {
        return this.format;
    }

    // The recovered fields under the names their readers use.
    @NotNull public final byte[] getHashAlgorithm() { return hashAlgorithm; }
    @NotNull public final byte[] getDynamicDataLength() { return dynamicDataLength; }
    @NotNull public final CryptoSession getDynamicData() { return dynamicData; }
    @NotNull public final byte[] getPadding() { return padding; }
    @NotNull public final byte[] getHashResult() { return hashResult; }

    @NotNull
    @Override
    public final String toString() {
        return ByteCodec.toHexString(this.rawData);
    }
}
