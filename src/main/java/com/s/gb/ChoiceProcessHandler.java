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
            SelectionMessageFactory choice = (SelectionMessageFactory) MessageFactories.byAddress.get(selectorAddress);
            Address billingAccount = this.context.registry.getPrimary();
            MessageBuilder createAccountRequest = new MessageBuilder();
            createAccountRequest.source = billingAccount;
            // The recipient and event type come from the selector factory so the request reaches
            // that component in a type it handles; the sender is the primary address.
            createAccountRequest.target = choice.ownerAddress;
            createAccountRequest.type = choice.events.requestEvent();
            createAccountRequest.payload = new DefaultPayload();
            Message accountRequest = createAccountRequest.build();
            // The request is sent before the move to completed.
            this.outbox.submit(accountRequest);
            this.transitions.transitionTo(this.context.states.completed());
            return;
        }
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
    }
}
