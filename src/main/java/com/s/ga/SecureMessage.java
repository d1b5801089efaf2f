package com.s.ga;

import com.jalraro.elements.ElementGetters;
import com.s.directory.ServiceDirectory;
import com.s.session.TransactionSession;
import com.zaldanix.state.TerminalBase;

/**
 * The billing kernel's model and session: the parts' addresses (its registry), its events and
 * states, whether a cancel was flagged and the payload its reader setup built. It is the session of
 * the card states the kernel runs too: their commands go from the kernel to the reader service, the
 * relay exchange's answer is taken once authorized.
 */
public final class SecureMessage extends TransactionSession {

    public final ElementGetters registry;
    public final KernelEvents events;
    public final KernelStates states;
    public boolean cancelled;
    public byte[] payload;

    public SecureMessage(final ElementGetters registry, final KernelEvents events, final KernelStates states) {
        super(new Terminal(registry.getPrimary(), registry.getPrimary()),
                ((ServiceDirectory) registry).readerServiceKey(), states.authorized());
        ((TerminalBase) this).nextState = registry;
        this.registry = registry;
        this.events = events;
        this.states = states;
    }
}
