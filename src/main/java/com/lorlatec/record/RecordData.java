/*
 * Splits a byte array into named fields in its constructor, reading them front to back through one
 * shared offset counter. It then exposes the header, body and footer through RecordFrame. The
 * payloadTail field has variable size, chosen so that exactly 21 bytes remain for the tag and
 * footer. prefix is the leading part of payloadTail, limited by the lengthPrefix byte. toString
 * renders the whole source array as hex.
 */
package com.lorlatec.record;

import com.s.util.ByteArrayCopier;
import com.s.ds.ByteCodec;
import com.s.ds.HexUtilsKt;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class RecordData implements RecordFrame {
    private final byte[] data;
    private final ByteArrayCopier provider;
    private final AtomicInteger counter;

    @NotNull
    public final byte[] header;
    @NotNull
    public final byte[] body;
    @NotNull
    public final byte[] index;
    @NotNull
    public final byte[] cipher;
    @NotNull
    public final byte[] key;
    @NotNull
    public final byte[] nonce;
    @NotNull
    public final byte[] salt;
    @NotNull
    public final byte[] lengthPrefix;
    @NotNull
    public final byte[] checksum;
    @NotNull
    public final byte[] payloadTail;
    @NotNull
    public final byte[] prefix;
    @NotNull
    public final byte[] tag;
    @NotNull
    public final byte[] footer;

    // Returns the next size bytes and advances the read position.
    private final byte[] slice(int size) {
        // getAndAdd returns the old offset and moves the counter past this field, so counter.get()
        // is the end offset. The order of calls in the constructor therefore fixes the byte
        // layout.
        int start = counter.getAndAdd(size);
        return provider.copyRange(data, start, counter.get());
    }

    public RecordData(@NotNull byte[] data, @NotNull ByteArrayCopier provider, int paymentLevel) {
        this.data = data;
        this.provider = provider;
        this.counter = new AtomicInteger(0);
        // The fixed fields take 11 bytes plus paymentLevel. With paymentLevel 2 and 50 bytes of
        // data, the counter reaches 13 and payloadTail gets 50 - 34 = 16 bytes, so data needs at
        // least 32 + paymentLevel bytes.
        this.header = slice(1);
        this.body = slice(1);
        this.index = slice(paymentLevel);
        this.cipher = slice(2);
        this.key = slice(3);
        this.nonce = slice(1);
        this.salt = slice(1);
        this.lengthPrefix = slice(1);
        this.checksum = slice(1);
        // Everything up to the trailing 20-byte tag and 1-byte footer.
        this.payloadTail = slice(this.data.length - (this.counter.get() + 21));
        int unsigned = HexUtilsKt.toUnsigned(ArraysKt.first(this.lengthPrefix));
        // When payloadTail is longer than the lengthPrefix value, it is cut to that many bytes,
        // e.g. 5 of 16. Otherwise prefix is the very same array as payloadTail.
        this.prefix = this.payloadTail.length > unsigned ? ArraysKt.copyOfRange(this.payloadTail, 0, unsigned) : this.payloadTail;
        // tag and footer must be sliced after payloadTail, because they start where it left the
        // counter.
        this.tag = slice(20);
        this.footer = slice(1);
    }

    @Override
    @NotNull
    public byte[] getHeader() {
        return header;
    }

    @Override
    @NotNull
    public byte[] getFooter() {
        return footer;
    }

    @Override
    @NotNull
    public byte[] getBody() {
        return body;
    }

    @Override
    @NotNull
    public String toString() {
        return ByteCodec.toHexString(data);
    }
}
