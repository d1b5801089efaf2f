package com.zaldanix.cryptoapi;

import java.security.GeneralSecurityException;

/**
 * Decrypts what an accessory sends.
 */
public interface AccessoryCipher {

    byte[] decrypt(int keyId, byte[] iv, byte[] data) throws GeneralSecurityException;
}
