package com.s.fb;

import com.zaldanix.cryptoapi.EncryptedTransport;

import java.security.GeneralSecurityException;

/**
 * Интерфейс проверки данных и получения карточных данных
 *
 */
public interface CryptoProvider {
    boolean verify(byte[] tlv,byte[] request);
    /**
     * Builds card data from TLV and raw input bytes.
     */
    CardData generate(byte[] tvl,byte[] data);
    boolean check(byte[] dataAuth,byte[] pDol,byte[] tlv);

    /** The secure-messaging forms: data under a key id. */
    byte[] encrypt(int keyId, byte[] data, byte[] iv) throws GeneralSecurityException;

    EncryptedTransport encryptTransport(int keyId, byte[] data) throws GeneralSecurityException;

    byte[] verify(int keyId, byte[] data) throws GeneralSecurityException;
}
