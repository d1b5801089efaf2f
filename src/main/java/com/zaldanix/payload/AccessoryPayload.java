/*
 * Carries encrypted accessory data with the key id and IV needed to decrypt it; the fields line up
 * with AccessoryCipher.decrypt's arguments.
 */
package com.zaldanix.payload;

/**
 * Payload of data an accessory sent encrypted.
 */
public final class AccessoryPayload {

    public final int keyId;
    public final byte[] iv;
    public final byte[] encryptedData;

    public AccessoryPayload(final int keyId, final byte[] iv, final byte[] encryptedData) {
        this.keyId = keyId;
        this.iv = iv;
        this.encryptedData = encryptedData;
    }
}
