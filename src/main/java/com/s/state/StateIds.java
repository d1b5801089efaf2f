package com.s.state;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;

/**
 * Ids of a step kernel's states.
 */
public final class StateIds {

    private static final Address INITIAL = new Address(AddressIds.next(), "INITIAL");

    private StateIds() {
    }

    public static Address initial() {
        return INITIAL;
    }
}
