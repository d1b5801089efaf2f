/*
 * Holds the address for the idle state, labelled IDLE_STATE and built with a new id from
 * AddressIds per instance.
 */
package com.s.et;

public final class IdleState {
    private final String stateName = "IDLE_STATE";
    com.s.addressing.Address state;
    
    public IdleState() {
        state = new com.s.addressing.Address(com.s.addressing.AddressIds.next(), "IDLE_STATE");
    }
}
