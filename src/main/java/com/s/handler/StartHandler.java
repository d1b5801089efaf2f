package com.s.handler;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.PaymentFlags;
import com.jalraro.elements.ElementGetters;
import com.s.payloads.CommandPayload;
import com.s.runtime.KernelContext;

/**
 * Puts the start's data (the transaction's: type, amount, currency, country, kernel configuration)
 * in the context's transaction data, where the stages read it, and reports the event (its type and
 * payload, from the kernel) to the getResultCallback address of the registry; the kernel is then started.
 */
public final class StartHandler extends Handler {

    private final ElementGetters registry;

    public StartHandler(final KernelContext context, final ElementGetters registry) {
        super(context);
        this.registry = registry;
    }

    @Override
    public void handle() {
        CommandRegistry data = ((CommandPayload) this.message.getPayload()).registry;
        for (int tag : data.ids()) {
            CommandNode node = data.getCommand(tag);
            // the stages read the kernel configuration as its flags
            this.context.getStores().transactionData().put(tag == 0xDF811B ? new PaymentFlags(node.getData()) : node);
        }
        reportTo(this.registry.getResultCallback());
        // the start action that follows moves the machine to started
    }
}
