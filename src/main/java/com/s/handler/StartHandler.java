package com.s.handler;

import com.jalraro.elements.ElementGetters;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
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
        MessageBuilder report = new MessageBuilder();
        report.type = this.message.getType();
        report.source = this.message.getTarget();
        report.target = this.registry.getResultCallback();
        report.payload = this.message.getPayload();
        Message built = report.build();
        this.outbox.submit(built);
        // the start action that follows moves the machine to started
    }
}
