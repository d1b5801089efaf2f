package com.s.action;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.addressing.Address;
import com.s.messaging.Message;

/**
 * Moves the machine to its state.
 */
public final class TransitionAction implements MessageHandler {

    private final Address state;

    public TransitionAction(final Address state) {
        this.state = state;
    }

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        machine.transitionTo(state);
    }
}
