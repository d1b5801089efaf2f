package com.zalratec.handler;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.messaging.Message;

/**
 * Accepts a request and does nothing with it.
 */
public final class NoOpHandler implements MessageHandler {

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
    }
}
