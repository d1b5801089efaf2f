package com.s.mediator;

import com.s.addressing.Address;
import com.s.participants.Participant;

/**
 * Participant created by {@link ApiMediator} for its own address.
 */
final class MachineState extends Participant {

    /**
     * Reference to the outer class.
     */
    private ApiMediator s;

    /**
     * The mediator reference is kept here, but the address is the only part this class itself
     * uses.
     */
    MachineState(final ApiMediator s, final Address succHandleFunc) {
        super(succHandleFunc);
        this.s = s;
    }

    /**
     * @return The address this participant was created with.
     */
    @Override
    public final Address getAddress() {
        // The address field comes from Participant and is set through the super constructor.
        return address;
    }
}
