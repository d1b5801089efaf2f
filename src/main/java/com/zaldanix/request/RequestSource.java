package com.zaldanix.request;

import com.s.addressing.Address;
import com.s.participants.Participant;

/**
 * Participant of a flow controller: requests built here come from its state.
 */
public class RequestSource extends Participant {

    protected final Address sourceState;

    public RequestSource(final Address state) {
        super(state);
        this.sourceState = state;
    }
}
