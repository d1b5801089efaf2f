package com.zaldanix.cryptoapi;

/**
 * Data encrypted for transport, as the crypto provider gives it.
 */
public interface EncryptedTransport {
}
