package com.s.handshake;

import com.s.addressing.Address;
import com.s.participants.Participant;

/**
 * Participant of the handshake service; the worker shares it.
 */
public final class HandshakeClient extends Participant {

    public final StringUtilsWrapper strings;

    public HandshakeClient(final StringUtilsWrapper strings, final Address address) {
        super(address);
        this.strings = strings;
    }
}
