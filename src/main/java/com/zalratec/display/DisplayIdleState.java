/*
 * Holds the idle Address, built with a fresh id, that DisplayModule's controller starts from.
 */
package com.zalratec.display;

import com.s.addressing.AddressIds;
import com.s.addressing.Address;

public final class DisplayIdleState {

    private final String idleStateName = "IDLE_STATE";

    Address idleStateRequest = new Address(AddressIds.next(), idleStateName);

    public DisplayIdleState() {
    }

}
