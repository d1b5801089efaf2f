package com.s.handler;

import com.s.runtime.KernelContext;

/**
 * Ends the transaction: its stores are emptied and its outcome flow made new for the next one, then
 * the kernel is idle.
 */
public final class FinishHandler extends Handler {

    public FinishHandler(final KernelContext context) {
        super(context);
    }

    @Override
    public void handle() {
        this.context.getTransaction().clear();
        this.transitions.transitionTo(this.context.states.idle());
    }
}
