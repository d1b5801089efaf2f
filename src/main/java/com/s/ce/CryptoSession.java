package com.s.ce;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class CryptoSession {
    private final boolean hasAccounts;
    private final com.s.util.ByteArrayCopier copier;
    private final int hashLength;
    private final int cryptogramLength;
    private final int headerLength;
    final IntRange range;
    private final int prefixLength;
    private final int trailerLength;
    private final int accountsLength;
    private final AtomicInteger offset;
    @NotNull
    final byte[] input;
    @NotNull
    private final byte[] lengthByte;
    final int dynamicNumberLength;
    @NotNull
    private final byte[] dynamicNumber;
    @NotNull
    final byte[] cryptogramInformationData;
    @NotNull
    final byte[] cryptogram;
    @NotNull
    final byte[] dataHash;
    @NotNull
    final byte[] accountsData;

    @NotNull
    private final byte[] readBytes(int length) {
        // getAndAdd returns the start and then get() returns start plus length, so each call
        // yields the next length bytes. Example: at offset 1 with length 8 it slices from 1 to 9.
        return this.copier.copyRange(this.input, this.offset.getAndAdd(length), this.offset.get());
    }

    public CryptoSession(@NotNull byte[] input, boolean hasAccounts, @NotNull com.s.util.ByteArrayCopier copier) {
        this.input = input;
        this.hasAccounts = hasAccounts;
        this.copier = copier;
        this.hashLength = 20;
        this.cryptogramLength = 8;
        this.headerLength = 1;
        this.range = new IntRange(2, 8);
        this.prefixLength = 1;
        this.trailerLength = 20;
        this.accountsLength = this.hasAccounts ? 20 : 0;
        this.offset = new AtomicInteger(0);
        // Fields are sliced in declaration order from one running offset, so reordering these
        // reads shifts every later field. Layout: 1 length byte, that many dynamic number bytes, 1 CID
        // byte, 8 cryptogram bytes, 20 hash bytes, then 20 account bytes only when hasAccounts.
        this.lengthByte = this.readBytes(1);
        this.dynamicNumberLength = ArraysKt.first(this.lengthByte);
        // The length byte is signed, so a value above 127 comes out negative.
        this.dynamicNumber = this.readBytes(this.dynamicNumberLength);
        this.cryptogramInformationData = this.readBytes(1);
        this.cryptogram = this.readBytes(this.cryptogramLength);
        this.dataHash = this.readBytes(this.hashLength);
        this.accountsData = this.hasAccounts ? this.readBytes(this.accountsLength) : new byte[0];
    }

    // The ICC dynamic data under the names its readers use: the whole block, the allowed and given
    // lengths of the ICC dynamic number, the number, the CID, the cryptogram and the hash of the
    // transaction data.
    @NotNull public final byte[] getContent() { return input; }
    @NotNull public final IntRange getAllowedIndicators() { return range; }
    public final int getIndicator() { return dynamicNumberLength; }
    @NotNull public final byte[] getDynamicNumber() { return dynamicNumber; }
    @NotNull public final byte[] getTagData() { return cryptogramInformationData; }
    @NotNull public final byte[] getCryptogram() { return cryptogram; }
    @NotNull public final byte[] getDataHash() { return dataHash; }
}
