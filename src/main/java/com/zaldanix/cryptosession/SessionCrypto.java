package com.zaldanix.cryptosession;

import com.s.fb.CryptoProvider;
import com.s.fb.Decryptor;
import com.zaldanix.cryptoapi.AccessoryCipher;
import com.zaldanix.cryptoapi.CommandCipher;

/**
 * The ciphers of a secure-messaging session (given by the host).
 */
public interface SessionCrypto {

    AccessoryCipher getAccessoryCipher();

    CommandCipher getCommandCipher();

    CryptoProvider getCryptoProvider();

    Decryptor getDecryptor();
}
