/*
 * Holds a key id, IV and ciphertext, in that constructor order, for one decryption request.
 */
package com.zaldanix.payload;

/**
 * Payload of data to decrypt.
 */
public final class CipherPayload {

    public final int keyId;
    public final byte[] iv;
    public final byte[] data;

    public CipherPayload(final int keyId, final byte[] iv, final byte[] data) {
        this.keyId = keyId;
        this.iv = iv;
        this.data = data;
    }
}
