/*
 * Wraps a raw response byte array so it can be reset through the Resettable contract, by passing
 * the held array to TlvParser.clearBytes.
 */
package com.s.apdu;

import com.s.dt.Resettable;
import com.s.tlv.TlvParser;

import org.jetbrains.annotations.NotNull;

public final class ResponseBytes implements Resettable {
    @NotNull
    private final byte[] bytes;

    public ResponseBytes(@NotNull byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final void clear() {
        TlvParser.clearBytes(bytes);
    }
}
