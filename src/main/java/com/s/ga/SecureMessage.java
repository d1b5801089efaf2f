package com.s.ga;

import com.jalraro.elements.ElementGetters;
import com.zaldanix.state.TerminalBase;

/**
 * The billing kernel's model and session: the parts' addresses (its registry), its events and
 * states, whether a cancel was flagged and the payload its reader setup built.
 */
public final class SecureMessage extends TerminalBase {

    public final ElementGetters registry;
    public final KernelEvents events;
    public final KernelStates states;
    public boolean cancelled;
    public byte[] payload;

    public SecureMessage(final ElementGetters registry, final KernelEvents events, final KernelStates states) {
        super(registry);
        this.registry = registry;
        this.events = events;
        this.states = states;
    }
}
