package com.s.process;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.context.RequestContext;
import com.s.messaging.Message;

/**
 * Runs the process message step of the request when the process handler's state gets its message.
 */
public final class ProcessCallback implements MessageHandler {

    private final RequestContext context;

    public ProcessCallback(final RequestContext context) {
        this.context = context;
    }

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        new ProcessMessageStep(context).execute();
    }
}
