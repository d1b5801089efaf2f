package com.zalratec.cryptohandlers;

import com.app.handler.MessageHandler;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zalratec.engine.EngineConnection;

/**
 * A crypto request handler: answers the request over the engine connection, with the request's
 * ids and the result as payload.
 */
abstract class CryptoHandler implements MessageHandler {

    private final EngineConnection connection;

    CryptoHandler(final EngineConnection connection) {
        this.connection = connection;
    }

    final void reply(final Message request, final Object result) {
        final MessageBuilder response = new MessageBuilder();
        response.type = request.getType();
        response.target = request.getTarget();
        response.source = request.getSource();
        response.payload = result;
        connection.send(response.build());
    }
}
