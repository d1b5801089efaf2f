package com.s.action;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.messaging.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its actions on the message, in order.
 */
public final class CompositeAction implements MessageHandler {

    public final List<MessageHandler> actions = new ArrayList<>();

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        for (MessageHandler action : actions) {
            action.handle(message, session, machine);
        }
    }
}
