package com.s.factory;

import com.s.addressing.Address;
import com.s.participants.Participant;

/**
 * A participant that builds the requests to the service at its owner address.
 */
public abstract class MessageFactory extends Participant {

    protected final Address owner;

    protected MessageFactory(final Address owner) {
        super(owner);
        this.owner = owner;
    }
}
