package com.app.statemachine;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.tag.Tag;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic state object which can be used for implementing state machine.
 */
public class State {

    public Tag state;
    public MessageHandler enterHandler;
    public com.app.log.Logger listeners = com.app.logging.LoggerFactory.getLogger(this);
    private MessageHandler exitHandler;
    Map<Tag, MessageHandler> handlers;

    /**
     * All messags recieved in this state must have a respective handler, otherwise
     * security exception is thrown
     *
     * @param state the state being defined
     */
    public State(final Tag state) {
        this.state = state;
        this.handlers = new HashMap<>();
    }

    public final State addHandler(final Tag tag, final MessageHandler handler) {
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
