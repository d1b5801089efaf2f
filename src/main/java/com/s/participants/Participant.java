package com.s.participants;

import com.s.addressing.Address;

/**
 * The face a service shows to others: its address, and the requests to it that subclasses build.
 */
public class Participant {

    protected final Address address;

    public Participant(final Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
