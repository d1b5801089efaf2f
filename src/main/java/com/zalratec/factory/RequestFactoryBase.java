package com.zalratec.factory;

import com.s.addressing.Address;
import com.s.participants.Participant;

/**
 * The participant of an engine module: builds the requests to it, all scoped to its address.
 */
public class RequestFactoryBase extends Participant {

    protected final Address ownerId;

    public RequestFactoryBase(final Address ownerId) {
        super(ownerId);
        this.ownerId = ownerId;
    }
}
