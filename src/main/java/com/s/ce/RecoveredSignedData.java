/*
 * Splits a recovered signed record into fields. It reads four single bytes, then a block whose
 * length is the fourth byte, which is parsed as a CryptoSession. Padding then fills everything
 * except the last 21 bytes, which hold a 20-byte hash and a one-byte trailer. As a SignedRecord,
 * it exposes the header, format and trailer that SignedRecordMatcher compares.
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
    private final byte[] sfi1Block;
    @NotNull
    final byte[] sfi2Block;
    @NotNull
    final byte[] sfi3Block;
    @NotNull
    final byte[] sfi4Block;

    @NotNull
    final CryptoSession session;
    @NotNull
    final byte[] sfi5Block;
    @NotNull
    final byte[] sfi6Block;
    @NotNull
    private final byte[] sfi7Block;


    @Override
    @NotNull
    public final byte[] getTrailer() {
        return this.sfi7Block;
    }

    @NotNull
    private final byte[] readBlock(int length) {
        // It uses the same advancing-offset scheme as CryptoSession.readBytes, copying [start,
        // start + length) and moving the offset to the end.
        return this.connector.copyRange(this.rawData, this.offsetCounter.getAndAdd(length), this.offsetCounter.get());
    }

    public RecoveredSignedData(@NotNull byte[] rawData, @NotNull com.s.util.ByteArrayCopier connector, boolean hasAccounts) {
        this.rawData = rawData;
        this.connector = connector;
        this.offsetCounter = new AtomicInteger(0);
        this.recordLength = 21;
        this.sfi1Block = this.readBlock(1);
        this.sfi2Block = this.readBlock(1);
        this.sfi3Block = this.readBlock(1);
        this.sfi4Block = this.readBlock(1);
        // The fourth byte sets the dynamic data length; for 0x26, bytes 4–41 go to the
        // CryptoSession, which receives the same connector and hasAccounts flag.
        this.session = new CryptoSession(this.readBlock(ArraysKt.first(this.sfi4Block)), hasAccounts, connector);
        // Padding takes whatever leaves exactly 21 bytes. For a 100-byte record with the offset at
        // 42, it reads 100 − (42 + 21) = 37 bytes (42–78), the hash is bytes 79–98 and the trailer
        // is byte 99.
        this.sfi5Block = this.readBlock(rawData.length - (this.offsetCounter.get() + 21));
        this.sfi6Block = this.readBlock(20);
        this.sfi7Block = this.readBlock(1);
    }

    /**
     * It is assigned in the constructor before the first readBlock call, which depends on it.
     */
    private final com.s.util.ByteArrayCopier connector;

    @NotNull
    @Override
    public final byte[] getHeader() {
        return this.sfi1Block;
    }

    @Override
    @NotNull
    public final byte[] getFormat() {
        return this.sfi2Block;
    }

    // The recovered fields under the names their readers use.
    @NotNull public final byte[] getHashAlgorithm() { return sfi3Block; }
    @NotNull public final byte[] getSfi4Block() { return sfi4Block; }
    @NotNull public final CryptoSession getDynamicData() { return session; }
    @NotNull public final byte[] getPadding() { return sfi5Block; }
    @NotNull public final byte[] getHashResult() { return sfi6Block; }

    @NotNull
    @Override
    public final String toString() {
        // It renders the whole raw record as hex, not just the parsed fields.
        return ByteCodec.toHexString(this.rawData);
    }
}
