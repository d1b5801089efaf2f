package com.zaldanix.payload;

/**
 * Payload of a raw command.
 */
public final class RawCommandPayload {

    public final byte[] data;

    public RawCommandPayload(final byte[] data) {
        this.data = data;
    }
}
