package com.zaldanix.payload;

/**
 * Payload of data for one key.
 */
public final class KeyedPayload {

    public final int keyId;
    public final byte[] data;

    public KeyedPayload(final int keyId, final byte[] data) {
        this.keyId = keyId;
        this.data = data;
    }
}
