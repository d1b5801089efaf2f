package com.s.gb;

import com.jalraro.elements.ElementGetters;
import com.s.handler.Handler;
import com.s.runtime.KernelContext;

/**
 * Reports the event it handles (its type and payload, from the kernel) to the getServerCallback address of
 * the registry; the kernel is then prepared.
 */
public final class SaaSProcessor extends Handler {

    private final ElementGetters registry;

    public SaaSProcessor(final KernelContext context, final ElementGetters registry) {
        super(context);
        this.registry = registry;
    }

    @Override
    public void handle() {
        reportTo(this.registry.getServerCallback());
        this.transitions.transitionTo(this.context.states.prepared());
    }
}
