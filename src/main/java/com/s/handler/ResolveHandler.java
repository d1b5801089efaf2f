package com.s.handler;

import com.jalraro.elements.ElementGetters;
import com.s.runtime.KernelContext;

/**
 * Reports the event it handles (its type and payload, from the kernel) to the getKeyResultCallback address of
 * the registry; the kernel is then resolved.
 */
public final class ResolveHandler extends Handler {

    private final ElementGetters registry;

    public ResolveHandler(final KernelContext context, final ElementGetters registry) {
        super(context);
        this.registry = registry;
    }

    @Override
    public void handle() {
        reportTo(this.registry.getKeyResultCallback());
        this.transitions.transitionTo(this.context.states.resolved());
    }
}
