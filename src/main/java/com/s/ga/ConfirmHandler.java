package com.s.ga;

import com.s.handler.Handler;
import com.s.runtime.KernelContext;

/**
 * Moves the kernel to confirmed.
 */
public final class ConfirmHandler extends Handler {

    public ConfirmHandler(final KernelContext context) {
        super(context);
    }

    @Override
    public void handle() {
        this.transitions.transitionTo(this.context.states.confirmed());
    }
}
