package com.s.ga;

import com.s.addressing.Address;
import com.jalraro.command.CommandRegistry;
import com.s.factory.MessageFactory;
import com.s.messaging.DefaultPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.CommandPayload;
import com.s.payload.FlaggedCommandPayload;

// Creates messages addressed to this kernel, one method per event type.
public final class KernelMessageFactory extends MessageFactory {
    /**
     * Event set shared with the owning kernel's model; message types come from here so they match
     * the handlers registered on its states.
     */
    private KernelEvents events;

    /**
     * Package-private: only code in this package, such as the kernel itself, builds one of these,
     * with its own address as owner.
     */
    KernelMessageFactory(KernelEvents events, Address owner) {
        super(owner);
        this.events = events;
    }

    /**
     * Configure, confirm, authorize, finish, complete, settle and capture requests all carry a
     * FlaggedCommandPayload holding the registry and the flag; the sender is the callback address
     * and the recipient is always this kernel.
     */
    public final Message createConfigureRequest(Address callback, CommandRegistry commandRegistry, boolean flag) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.configure();
        request.source = callback;
        request.target = owner;
        request.payload = new FlaggedCommandPayload(commandRegistry, flag);
        return request.build();
    }

    public final Message createConfirmRequest(Address callback, CommandRegistry commandRegistry, boolean flag) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.confirm();
        request.source = callback;
        request.target = owner;
        request.payload = new FlaggedCommandPayload(commandRegistry, flag);
        return request.build();
    }

    public final Message createAuthorizeRequest(Address callback, CommandRegistry commandRegistry, boolean flag) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.authorize();
        request.source = callback;
        request.target = owner;
        request.payload = new FlaggedCommandPayload(commandRegistry, flag);
        return request.build();
    }

    public final Message createFinishRequest(Address callback, CommandRegistry commandRegistry, boolean flag) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.finish();
        request.source = callback;
        request.target = owner;
        request.payload = new FlaggedCommandPayload(commandRegistry, flag);
        return request.build();
    }

    public final Message createCompleteRequest(Address callback, CommandRegistry commandRegistry, boolean flag) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.complete();
        request.source = callback;
        request.target = owner;
        request.payload = new FlaggedCommandPayload(commandRegistry, flag);
        return request.build();
    }

    public final Message createSettleRequest(Address callback, CommandRegistry commandRegistry, boolean flag) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.settle();
        request.source = callback;
        request.target = owner;
        request.payload = new FlaggedCommandPayload(commandRegistry, flag);
        return request.build();
    }

    public final Message createCaptureRequest(Address callback, CommandRegistry commandRegistry, boolean flag) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.capture();
        request.source = callback;
        request.target = owner;
        request.payload = new FlaggedCommandPayload(commandRegistry, flag);
        return request.build();
    }

    /**
     * Start carries the registry without the flag, as a CommandPayload.
     */
    public final Message createStartRequest(Address callback, CommandRegistry commandRegistry) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.start();
        request.source = callback;
        request.target = owner;
        request.payload = new CommandPayload(commandRegistry);
        return request.build();
    }

    /**
     * This builds a cancel event, not a default one; the payload is empty.
     */
    public final Message createDefaultRequest(Address callback) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.cancel();
        request.source = callback;
        request.target = owner;
        request.payload = new DefaultPayload();
        return request.build();
    }

    /**
     * Update is the only request whose payload comes from the caller unchanged.
     */
    public final Message createUpdateRequest(Address callback, Object payload) {
        MessageBuilder request = new MessageBuilder();
        request.type = events.update();
        request.source = callback;
        request.target = owner;
        request.payload = payload;
        return request.build();
    }
}
