package com.s.handler;

import com.jalraro.elements.ElementGetters;
import com.s.runtime.KernelContext;

/**
 * Reports the event it handles (its type and payload, from the kernel) to the getErrorCallback address of
 * the registry; the kernel is then idle.
 */
public final class CancelReporter extends Handler {

    private final ElementGetters registry;

    public CancelReporter(final KernelContext context, final ElementGetters registry) {
        super(context);
        this.registry = registry;
    }

    @Override
    public void handle() {
        reportTo(this.registry.getErrorCallback());
        this.transitions.transitionTo(this.context.states.idle());
    }
}
