package com.s.action;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.messaging.Message;

/**
 * Initialises the current state again: the machine exits and re-enters it.
 */
public final class InitAction implements MessageHandler {

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        machine.transitionTo(machine.getCurrentState().state);
    }
}
