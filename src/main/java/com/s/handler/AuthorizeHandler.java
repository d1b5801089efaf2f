package com.s.handler;

import com.s.runtime.KernelContext;

/**
 * Moves the kernel to authorized.
 */
public final class AuthorizeHandler extends Handler {

    public AuthorizeHandler(final KernelContext context) {
        super(context);
    }

    @Override
    public void handle() {
        this.transitions.transitionTo(this.context.states.authorized());
    }
}
