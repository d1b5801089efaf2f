package com.s.gb;

import com.s.handler.Handler;
import com.s.runtime.KernelContext;

/**
 * Moves the kernel to settled.
 */
public final class YouConnector extends Handler {

    public YouConnector(final KernelContext context) {
        super(context);
    }

    @Override
    public void handle() {
        this.transitions.transitionTo(this.context.states.settled());
    }
}
