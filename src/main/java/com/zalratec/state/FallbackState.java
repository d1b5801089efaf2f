/*
 * Answers a request that went wrong with an ErrorPayload, sent back over the engine connection.
 */
package com.zalratec.state;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.messaging.ErrorPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zalratec.engine.EngineConnection;

/**
 * The crypto module's error handler: a request that failed is answered to the engine as an error.
 */
public final class FallbackState implements MessageHandler {

    private final EngineConnection connection;

    public FallbackState(final EngineConnection connection) {
        this.connection = connection;
    }

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        final MessageBuilder response = new MessageBuilder();
        // Copying type, target and source from the request lets the engine pair this answer with
        // the request it made.
        response.type = message.getType();
        response.target = message.getTarget();
        response.source = message.getSource();
        // The payload carries a fixed message only; neither the request's own payload nor the
        // cause of the failure is passed on.
        response.payload = new ErrorPayload(new IllegalStateException("crypto request failed"));
        connection.send(response.build());
    }
}
