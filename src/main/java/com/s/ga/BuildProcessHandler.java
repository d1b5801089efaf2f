package com.s.ga;

import com.s.addressing.Address;
import com.s.factory.MessageFactories;
import com.s.handler.Handler;
import com.s.messaging.Message;
import com.s.process.ProcessMessageFactory;
import com.s.runtime.KernelContext;

/**
 * Handles capture by asking the registered processor to process for the primary address.
 */
public final class BuildProcessHandler extends Handler {

    public BuildProcessHandler(KernelContext context) {
        super(context);
    }

    @Override
    public final void handle() {
        Address processorAddress = this.context.registry.getProcessorAddress();
        // The processor factory is looked up by address in the global table; if absent, nothing is
        // sent, the state is unchanged and a SecurityException is thrown.
        if (MessageFactories.byAddress.containsKey(processorAddress)) {
            Message processMessage = ((ProcessMessageFactory) MessageFactories.byAddress.get(processorAddress))
                    .createProcessMessage(this.context.registry.getPrimary());
            // The message is sent before the move to captured, so a failing transition still
            // leaves the request sent.
            this.outbox.submit(processMessage);
            this.transitions.transitionTo(this.context.states.captured());
            return;
        }
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
    }
}
