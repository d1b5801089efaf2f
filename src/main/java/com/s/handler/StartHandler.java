package com.s.handler;

import com.jalraro.elements.ElementGetters;
import com.s.runtime.KernelContext;

/**
 * Reports the event it handles (its type and payload, from the kernel) to the getResultCallback address of
 * the registry; the kernel is then started.
 */
public final class StartHandler extends Handler {

    private final ElementGetters registry;

    public StartHandler(final KernelContext context, final ElementGetters registry) {
        super(context);
        this.registry = registry;
    }

    @Override
    public void handle() {
        reportTo(this.registry.getResultCallback());
        // the start action that follows moves the machine to started
    }
}
