/*
 * Two families of decryption. The first takes data with a counter and length and comes in
 * unnamed-mode, CBC and ECB variants. The second takes a key id and an iv and covers plain data,
 * session keys and unwrapping.
 */
package com.s.fb;

import java.security.GeneralSecurityException;

/**
 * Дешифратор данных.
 *
 */
public interface Decryptor {
    byte[] decrypt(byte[] item,final int counter,final int length) throws GeneralSecurityException;
    byte[] decryptCbc(byte[] item,final int counter,final int length) throws GeneralSecurityException;
    byte[] decryptEcb(byte[] item,final int counter,final int length) throws GeneralSecurityException;

    /** The secure-messaging forms: data under a key id with an iv. */
    byte[] decrypt(int keyId, byte[] iv, byte[] data) throws GeneralSecurityException;

    /**
     * Same key id, iv and data signature as decrypt, kept separate for session-key material.
     */
    byte[] decryptSessionKey(int keyId, byte[] iv, byte[] data) throws GeneralSecurityException;

    byte[] unwrap(int keyId, byte[] iv, byte[] data) throws GeneralSecurityException;
}
