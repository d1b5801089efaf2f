package com.s.gb;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.ga.SecureMessage;
import com.s.messaging.Message;

/**
 * Flags the session as cancelled; the kernel stays where it is.
 */
public final class SessionFlagger implements MessageHandler {

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        ((SecureMessage) session).cancelled = true;
    }
}
