/*
 * Wraps one EncryptedTransport so it can travel as a single message payload object.
 */
package com.zaldanix.payload;

import com.zaldanix.cryptoapi.EncryptedTransport;

/**
 * Payload of data encrypted for transport.
 */
public final class EncryptedTransportPayload {

    public final EncryptedTransport transport;

    public EncryptedTransportPayload(final EncryptedTransport transport) {
        this.transport = transport;
    }
}
