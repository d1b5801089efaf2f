package com.app.statemachine;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.s.addressing.Address;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic state object which can be used for implementing state machine.
 */
public class State {

    public Address state;
    public MessageHandler enterHandler;
    public com.s.logging.SdkLogger logger = com.app.logging.LoggerFactory.getLogger(this);
    private MessageHandler exitHandler;
    Map<Address, MessageHandler> handlers;

    /**
     * All messags recieved in this state must have a respective handler, otherwise
     * security exception is thrown
     *
     * @param state the state being defined
     */
    public State(final Address state) {
        this.state = state;
        this.handlers = new HashMap<>();
    }

    public final State addHandler(final Address tag, final MessageHandler handler) {
        this.handlers.put(tag, handler);
        return this;
    }

    public final void enter(final ReaderSession readerSession, final ProtocolMachine dispatcher) {
        final String stateName = state.name;
        if (enterHandler != null) {
            this.enterHandler.handle(null, readerSession, dispatcher);
        }
    }

    public final void exit(final ReaderSession readerSession, final ProtocolMachine dispatcher) {
        final String stateName = state.name;
        if (exitHandler != null) {
            exitHandler.handle(null, readerSession, dispatcher);
        }
    }

}
