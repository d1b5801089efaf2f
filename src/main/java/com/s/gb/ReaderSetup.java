package com.s.gb;

import com.s.exceptions.ReaderException;
import com.s.ga.SecureMessage;
import com.s.handler.Handler;
import com.s.operations.PayloadSource;
import com.s.runtime.KernelContext;

/**
 * Sets the reader up: builds the payload through its source into the session, then the kernel
 * is configured. A payload that can't be built is the machine's error.
 */
public final class ReaderSetup extends Handler {

    private final PayloadSource source;

    public ReaderSetup(final KernelContext context, final PayloadSource source) {
        super(context);
        this.source = source;
    }

    @Override
    public void handle() {
        try {
            ((SecureMessage) this.session).payload = this.source.buildPayload();
        } catch (ReaderException e) {
            throw new IllegalStateException(e);
        }
        this.transitions.transitionTo(this.context.states.configured());
    }
}
