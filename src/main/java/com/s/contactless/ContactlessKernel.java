package com.s.contactless;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.State;
import com.app.statemachine.StateMachine;
import com.jalraro.command.CommandRegistry;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.messaging.DefaultPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.participants.Participant;
import com.s.payloads.ApduPayload;
import com.s.payloads.CommandPayload;
import com.s.protocol.ProtocolStrategy;
import com.s.session.ReaderService;

import java.util.Collections;
import java.util.List;

/**
 * The contactless kernel, the protocol service of the mediator: sends the C-APDUs of a command
 * (the values of its nodes, in tag order) to the reader service, whose answers go to the
 * command's caller; a stop request is answered with a stop.
 */
public final class ContactlessKernel extends ServiceBase {

    /** Request type: a command. */
    public static final Address COMMAND = new Address(AddressIds.next(), "KERNEL_COMMAND");
    /** Request and answer type: stop what is going on. */
    public static final Address STOP = new Address(AddressIds.next(), "KERNEL_STOP");

    private final ServiceDirectory directory;

    public ContactlessKernel(final Dispatcher dispatcher, final ServiceDirectory directory, final ExecutionMode mode) {
        super(dispatcher, directory.protocolServiceKey(), null, null, mode);
        this.directory = directory;
    }

    @Override
    public ProtocolMachine createStateMachine() {
        Address ready = new Address(AddressIds.next(), "KERNEL_READY");
        ProtocolMachine machine = new StateMachine(new ReaderSession() {}, ready);
        machine.addConnection(new State(ready)
                .addHandler(COMMAND, (message, session, m) -> sendToReader(message))
                .addHandler(STOP, (message, session, m) -> dispatcher.submit(
                        build(STOP, getServiceAddress(), message.getSource(), new DefaultPayload()))));
        return machine.setTerminal(errorAnswer());
    }

    @Override
    public Participant createParticipant() {
        return new Requests(getServiceAddress());
    }

    private void sendToReader(final Message request) {
        CommandRegistry command = ((CommandPayload) request.getPayload()).registry;
        List<Integer> ids = command.ids();
        Collections.sort(ids);
        for (int id : ids) {
            dispatcher.submit(build(ReaderService.EXECUTE, request.getSource(), directory.readerServiceKey(),
                    new ApduPayload(command.getCommand(id).getData())));
        }
    }

    private static Message build(final Address type, final Address source, final Address target,
                                 final Object payload) {
        MessageBuilder builder = new MessageBuilder();
        builder.type = type;
        builder.source = source;
        builder.target = target;
        builder.payload = payload;
        return builder.build();
    }

    /** Builds the requests to the kernel. */
    private static final class Requests extends Participant implements ProtocolStrategy {

        Requests(final Address address) {
            super(address);
        }

        @Override
        public Message createRequest(final Address callback, final CommandRegistry command) {
            return build(COMMAND, callback, address, new CommandPayload(command));
        }

        @Override
        public Message createDefaultRequest(final Address callback) {
            return build(STOP, callback, address, new DefaultPayload());
        }
    }
}
