/*
 * Computes a MAC over bytes from a key and an iv, throwing GeneralSecurityException on failure.
 */
package com.s.fb;

import java.security.GeneralSecurityException;

/**
 * Вычислитель меток (MAC)
 *
 */
public interface MacCalculator {
    byte[] compute(byte[]key,byte[]bytes,byte[]iv) throws GeneralSecurityException;
}
