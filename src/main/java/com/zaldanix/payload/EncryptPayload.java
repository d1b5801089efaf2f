/*
 * Holds a key id, plaintext and IV for one encryption; unlike CipherPayload, the data argument
 * comes before the IV.
 */
package com.zaldanix.payload;

/**
 * Payload of data to encrypt.
 */
public final class EncryptPayload {

    public final int keyId;
    public final byte[] data;
    public final byte[] iv;

    public EncryptPayload(final int keyId, final byte[] data, final byte[] iv) {
        this.keyId = keyId;
        this.data = data;
        this.iv = iv;
    }
}
