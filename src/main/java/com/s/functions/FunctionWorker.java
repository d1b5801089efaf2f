package com.s.functions;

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
import com.s.messaging.Message;
import com.s.participants.Participant;
import com.s.payloads.CommandPayload;
import com.s.protocol.ProtocolStrategy;

import java.util.List;

/**
 * Function worker: passes a command, then each command mapped with it, to the protocol service
 * on behalf of the caller.
 */
public final class FunctionWorker extends ServiceBase {

    /** Request type: a command. */
    public static final Address COMMAND = new Address(AddressIds.next(), "FUNCTION_COMMAND");
    /** Request type: the commands mapped with it. */
    public static final Address MAPPING = new Address(AddressIds.next(), "FUNCTION_MAPPING");

    private final ServiceDirectory directory;

    public FunctionWorker(final Dispatcher dispatcher, final ServiceDirectory directory, final ExecutionMode mode) {
        super(dispatcher, directory.functionServiceKey(), null, null, mode);
        this.directory = directory;
    }

    @Override
    public ProtocolMachine createStateMachine() {
        Address ready = new Address(AddressIds.next(), "FUNCTION_READY");
        ProtocolMachine machine = new StateMachine(new ReaderSession() {}, ready);
        machine.addConnection(new State(ready)
                .addHandler(COMMAND, (message, session, m) ->
                        send(message, ((CommandPayload) message.getPayload()).registry))
                .addHandler(MAPPING, (message, session, m) -> {
                    for (CommandRegistry command : (List<CommandRegistry>) message.getPayload()) {
                        send(message, command);
                    }
                }));
        return machine.setTerminal(errorAnswer());
    }

    @Override
    public Participant createParticipant() {
        return new FunctionService(getServiceAddress());
    }

    private void send(final Message request, final CommandRegistry command) {
        ProtocolStrategy protocol = (ProtocolStrategy) ServiceBase.lookup(directory.protocolServiceKey());
        dispatcher.submit(protocol.createRequest(request.getSource(), command));
    }
}
