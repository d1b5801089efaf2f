package com.s.handler;

import com.s.runtime.KernelContext;

/**
 * Moves the kernel to idle.
 */
public final class FinishHandler extends Handler {

    public FinishHandler(final KernelContext context) {
        super(context);
    }

    @Override
    public void handle() {
        this.transitions.transitionTo(this.context.states.idle());
    }
}
