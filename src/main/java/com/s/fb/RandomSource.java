/*
 * Returns the requested number of random bytes, or throws GeneralSecurityException.
 */
package com.s.fb;

import java.security.GeneralSecurityException;

/**
 * Источник случайных данных
 *
 */
public interface RandomSource {
    byte[] generate(int lenght) throws GeneralSecurityException;
}
