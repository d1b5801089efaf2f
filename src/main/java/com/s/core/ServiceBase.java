package com.s.core;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.State;
import com.app.statemachine.StateMachine;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.factory.MessageFactories;
import com.app.handler.MessageHandler;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.participants.Participant;

import java.util.List;
import java.util.Map;

/**
 * A service on the dispatcher: registered at its address when made; when the dispatcher starts
 * it builds its state machine, which handles the messages sent to that address, and its
 * participant, which others find with {@link #lookup(Address)} to build requests to it.
 */
public abstract class ServiceBase {

    private static final Map<Address, Participant> PARTICIPANTS = MessageFactories.byAddress;

    protected final Dispatcher dispatcher;
    protected final Object model;
    protected final List<Address> callbacks;
    public final ExecutionMode mode;
    private final Address address;
    private ProtocolMachine machine;

    public ServiceBase(final Dispatcher dispatcher, final Address address, final Object model,
                       final List<Address> callbacks, final ExecutionMode mode) {
        this.dispatcher = dispatcher;
        this.address = address;
        this.model = model;
        this.callbacks = callbacks;
        this.mode = mode;
        dispatcher.register(this);
    }

    /**
     * @return the participant of the service at the address, or null before its dispatcher started.
     */
    public static Participant lookup(final Address address) {
        return PARTICIPANTS.get(address);
    }

    public final Address getServiceAddress() {
        return address;
    }

    /** Called by the dispatcher when it starts. */
    public final void activate() {
        machine = createStateMachine();
        PARTICIPANTS.put(address, createParticipant());
    }

    /** Called by the dispatcher with each message sent to this service. */
    public void handle(final Message message) {
        machine.handle(message);
    }

    /**
     * @return a machine with one state and no handlers; services that take requests build their own.
     */
    public ProtocolMachine createStateMachine() {
        ProtocolMachine machine = new StateMachine(new ReaderSession() {}, address);
        machine.addConnection(new State(new Address(AddressIds.next())));
        return machine;
    }

    public Participant createParticipant() {
        return new Participant(address);
    }

    /**
     * @return a machine's terminal: a request that failed, or that its state has no handler for,
     * is answered to its source with the error.
     */
    protected final MessageHandler errorAnswer() {
        return (message, session, machine) -> answer(message, message.getPayload());
    }

    /** Answers the message to its source, from this service, with the payload (under its type). */
    protected final void answer(final Message message, final Object payload) {
        MessageBuilder answer = new MessageBuilder();
        answer.type = message.getType();
        answer.source = address;
        answer.target = message.getSource();
        answer.payload = payload;
        dispatcher.submit(answer.build());
    }
}
