package com.s.handler;

import com.jalraro.elements.ElementGetters;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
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
        MessageBuilder report = new MessageBuilder();
        report.type = this.message.getType();
        report.source = this.message.getTarget();
        report.target = this.registry.getErrorCallback();
        report.payload = this.message.getPayload();
        Message built = report.build();
        this.outbox.submit(built);
        this.transitions.transitionTo(this.context.states.idle());
    }
}
