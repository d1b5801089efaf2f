package com.s.gb;

import com.s.addressing.Address;
import com.s.factory.MessageFactories;
import com.s.handler.Handler;
import com.s.messaging.DefaultPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.runtime.KernelContext;
import com.s.selection.SelectionMessageFactory;

/**
 * Handles complete by sending an empty request event to the registered selector.
 */
public final class ChoiceProcessHandler extends Handler {
    public ChoiceProcessHandler(KernelContext context) {
        super(context);
    }

    @Override
    public final void handle() {
        Address selectorAddress = this.context.registry.getSelectorAddress();
        // If no factory is registered for the selector address, a SecurityException is thrown and
        // the state stays settled.
        if (MessageFactories.byAddress.containsKey(selectorAddress)) {
            SelectionMessageFactory selectionFactory = (SelectionMessageFactory) MessageFactories.byAddress.get(selectorAddress);
            Address primary = this.context.registry.getPrimary();
            MessageBuilder request = new MessageBuilder();
            request.source = primary;
            // The recipient and event type come from the selector factory so the request reaches
            // that component in a type it handles; the sender is the primary address.
            request.target = selectionFactory.ownerAddress;
            request.type = selectionFactory.events.requestEvent();
            request.payload = new DefaultPayload();
            Message message = request.build();
            // The request is sent before the move to completed.
            this.outbox.submit(message);
            this.transitions.transitionTo(this.context.states.completed());
            return;
        }
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
    }
}
