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
    KernelMessageFactory(KernelEvents messageBuild, Address factory) {
        super(factory);
        this.events = messageBuild;
    }

    /**
     * Configure, confirm, authorize, finish, complete, settle and capture requests all carry a
     * FlaggedCommandPayload holding the registry and the flag; the sender is the callback address
     * and the recipient is always this kernel.
     */
    public final Message createConfigureRequest(Address callback, CommandRegistry commandRegistry, boolean you) {
        MessageBuilder internalResultCallback = new MessageBuilder();
        internalResultCallback.type = events.configure();
        internalResultCallback.source = callback;
        internalResultCallback.target = owner;
        internalResultCallback.payload = new FlaggedCommandPayload(commandRegistry, you);
        return internalResultCallback.build();
    }

    public final Message createConfirmRequest(Address callback, CommandRegistry commandRegistry, boolean you) {
        MessageBuilder intiernalResultCallback = new MessageBuilder();
        intiernalResultCallback.type = events.confirm();
        intiernalResultCallback.source = callback;
        intiernalResultCallback.target = owner;
        intiernalResultCallback.payload = new FlaggedCommandPayload(commandRegistry, you);
        return intiernalResultCallback.build();
    }

    public final Message createAuthorizeRequest(Address callback, CommandRegistry commandRegistry, boolean you) {
        MessageBuilder intiernalResultCallback = new MessageBuilder();
        intiernalResultCallback.type = events.authorize();
        intiernalResultCallback.source = callback;
        intiernalResultCallback.target = owner;
        intiernalResultCallback.payload = new FlaggedCommandPayload(commandRegistry, you);
        return intiernalResultCallback.build();
    }

    public final Message createFinishRequest(Address callback, CommandRegistry commandRegistry, boolean you) {
        MessageBuilder intiernalResultCallback = new MessageBuilder();
        intiernalResultCallback.type = events.finish();
        intiernalResultCallback.source = callback;
        intiernalResultCallback.target = owner;
        intiernalResultCallback.payload = new FlaggedCommandPayload(commandRegistry, you);
        return intiernalResultCallback.build();
    }

    public final Message createCompleteRequest(Address callback, CommandRegistry commandRegistry, boolean you) {
        MessageBuilder intiernalResultCallback = new MessageBuilder();
        intiernalResultCallback.type = events.complete();
        intiernalResultCallback.source = callback;
        intiernalResultCallback.target = owner;
        intiernalResultCallback.payload = new FlaggedCommandPayload(commandRegistry, you);
        return intiernalResultCallback.build();
    }

    public final Message createSettleRequest(Address callback, CommandRegistry commandRegistry, boolean you) {
        MessageBuilder intiernalResultCallback = new MessageBuilder();
        intiernalResultCallback.type = events.settle();
        intiernalResultCallback.source = callback;
        intiernalResultCallback.target = owner;
        intiernalResultCallback.payload = new FlaggedCommandPayload(commandRegistry, you);
        return intiernalResultCallback.build();
    }

    public final Message createCaptureRequest(Address callback, CommandRegistry commandRegistry, boolean you) {
        MessageBuilder intiernalResultCallback = new MessageBuilder();
        intiernalResultCallback.type = events.capture();
        intiernalResultCallback.source = callback;
        intiernalResultCallback.target = owner;
        intiernalResultCallback.payload = new FlaggedCommandPayload(commandRegistry, you);
        return intiernalResultCallback.build();
    }

    /**
     * Start carries the registry without the flag, as a CommandPayload.
     */
    public final Message createStartRequest(Address callback, CommandRegistry commandRegistry) {
        MessageBuilder intiernalResultCallback = new MessageBuilder();
        intiernalResultCallback.type = events.start();
        intiernalResultCallback.source = callback;
        intiernalResultCallback.target = owner;
        intiernalResultCallback.payload = new CommandPayload(commandRegistry);
        return intiernalResultCallback.build();
    }

    /**
     * This builds a cancel event, not a default one; the payload is empty.
     */
    public final Message createDefaultRequest(Address callback) {
        MessageBuilder intiernalResultCallback = new MessageBuilder();
        intiernalResultCallback.type = events.cancel();
        intiernalResultCallback.source = callback;
        intiernalResultCallback.target = owner;
        intiernalResultCallback.payload = new DefaultPayload();
        return intiernalResultCallback.build();
    }

    /**
     * Update is the only request whose payload comes from the caller unchanged.
     */
    public final Message createUpdateRequest(Address callback, Object payload) {
        MessageBuilder intiernalResultCallback = new MessageBuilder();
        intiernalResultCallback.type = events.update();
        intiernalResultCallback.source = callback;
        intiernalResultCallback.target = owner;
        intiernalResultCallback.payload = payload;
        return intiernalResultCallback.build();
    }
}
