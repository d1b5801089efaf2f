package com.s.fb;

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
}
