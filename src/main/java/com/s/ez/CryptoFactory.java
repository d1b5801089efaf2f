/*
 * Groups accessors for four crypto services: MAC computation, decryption, the card-data crypto
 * provider and random bytes.
 */
package com.s.ez;

import com.s.fb.CryptoProvider;
import com.s.fb.Decryptor;
import com.s.fb.MacCalculator;
import com.s.fb.RandomSource;

/**
 * Фабрика криптографических возможностей.
 *
 */
public interface CryptoFactory {

    MacCalculator macCalculator();
    Decryptor decryptor();
    CryptoProvider cryptoProvider();
    RandomSource randomSource();
}
