/*
 * Splits an ICC dynamic data block into consecutive fields, all inside the constructor. The layout
 * is one length byte, that many bytes of dynamic number, one byte, 8 bytes, 20 bytes, and then 20
 * more bytes only when hasAccounts is true. Each readBytes call advances one shared offset, so the
 * order of the assignments defines the layout. Some length fields are set but never used by the
 * reads.
 */
package com.s.ce;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class CryptoSession {
    private final boolean hasAccounts;
    private final com.s.util.ByteArrayCopier connector;
    private final int dataLength;
    private final int sfiLength;
    private final int headerLength;
    final IntRange range;
    private final int prefixLength;
    private final int trailerLength;
    private final int accountsLength;
    private final AtomicInteger offset;
    @NotNull
    final byte[] input;
    @NotNull
    private final byte[] leadingBytes;
    final int firstByte;
    @NotNull
    private final byte[] payloadData;
    @NotNull
    final byte[] header;
    @NotNull
    final byte[] counterData;
    @NotNull
    final byte[] trailer;
    @NotNull
    final byte[] accountsData;

    @NotNull
    private final byte[] readBytes(int length) {
        // getAndAdd returns the old offset and advances it, so get() then gives the end. The copy
        // covers [start, start + length); for example, offset 0 with length 1 copies 0..1 and
        // leaves the offset at 1.
        return this.connector.copyRange(this.input, this.offset.getAndAdd(length), this.offset.get());
    }

    public CryptoSession(@NotNull byte[] input, boolean hasAccounts, @NotNull com.s.util.ByteArrayCopier connector) {
        this.input = input;
        this.hasAccounts = hasAccounts;
        this.connector = connector;
        this.dataLength = 20;
        this.sfiLength = 8;
        this.headerLength = 1;
        // IntRange is inclusive, so this covers 2 through 8; it is only exposed through
        // getAllowedIndicators and not checked here.
        this.range = new IntRange(2, 8);
        this.prefixLength = 1;
        this.trailerLength = 20;
        // When hasAccounts is false, no account bytes are read, and accountsData becomes an empty
        // array.
        this.accountsLength = this.hasAccounts ? 20 : 0;
        this.offset = new AtomicInteger(0);
        this.leadingBytes = this.readBytes(1);
        // The byte is widened to int with its sign. For 0x08, the dynamic number is bytes 1–8, the
        // header is byte 9, counterData is bytes 10–17, the trailer is bytes 18–37 and the
        // accounts are bytes 38–57.
        this.firstByte = ArraysKt.first(this.leadingBytes);
        this.payloadData = this.readBytes(this.firstByte);
        this.header = this.readBytes(1);
        this.counterData = this.readBytes(this.sfiLength);
        this.trailer = this.readBytes(this.dataLength);
        this.accountsData = this.hasAccounts ? this.readBytes(this.accountsLength) : new byte[0];
    }

    // The ICC dynamic data under the names its readers use: the whole block, the allowed and given
    // lengths of the ICC dynamic number, the number, the CID, the cryptogram and the hash of the
    // transaction data.
    @NotNull public final byte[] getContent() { return input; }
    @NotNull public final IntRange getAllowedIndicators() { return range; }
    public final int getIndicator() { return firstByte; }
    @NotNull public final byte[] getDynamicNumber() { return payloadData; }
    @NotNull public final byte[] getTagData() { return header; }
    @NotNull public final byte[] getCryptogram() { return counterData; }
    @NotNull public final byte[] getDataHash() { return trailer; }
}
