/*
 * Holds the given array by reference and returns it from toBytes without copying, so any change
 * the caller makes afterwards shows in the sent command.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import org.jetbrains.annotations.NotNull;

/** Command data given as bytes, sent unchanged. */
public final class ByteCommandData implements CommandData<byte[]> {
    private final byte[] bytes;

    public ByteCommandData(@NotNull byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    @NotNull
    public byte[] toBytes() {
        return bytes;
    }
}
