package com.zaldanix.cryptoapi;

import java.security.GeneralSecurityException;

/**
 * Encrypts a raw command.
 */
public interface CommandCipher {

    byte[] encrypt(byte[] data) throws GeneralSecurityException;
}
