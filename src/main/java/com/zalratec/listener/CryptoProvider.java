package com.zalratec.listener;

import java.security.interfaces.RSAPublicKey;

/**
 * The caller's CA key source for the crypto module.
 */
public interface CryptoProvider {

    /** @return the CA public key of the RID and index, or null when there is none */
    RSAPublicKey getCaPublicKey(byte[] rid, byte[] caPublicKeyIndex);

    boolean isCertificateRevoked(byte[] rid, byte[] caPublicKeyIndex, byte[] certSerialNumber);
}
