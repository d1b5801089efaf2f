/*
 * Builds the request messages to the crypto module, each addressed to the module's command address
 * passed in first.
 */
package com.zalratec.contract;

import com.s.addressing.Address;
import com.s.messaging.Message;

/**
 * Requests to the crypto module.
 */
public interface CryptoRequests {

    Message createRandomRequest(Address command, int length);

    /**
     * Asks for the SHA-1 of length bytes of data, starting at offset.
     */
    Message createSha1Request(Address command, byte[] data, int offset, int length);

    Message createCaKeyCheckRequest(Address command, byte[] rid, byte[] caPublicKeyIndex);

    Message createDecryptRequest(Address command, byte[] data, byte[] rid, byte[] caPublicKeyIndex);

    /**
     * Argument order is RID, CA key index, certificate serial number.
     */
    Message createIssuerCheckRequest(Address command, byte[] rid, byte[] caPublicKeyIndex, byte[] certSerialNumber);

    Message createCaPublicKeyRequest(Address command, byte[] rid, byte[] caPublicKeyIndex);
}
