/*
 * Replies to a random request with secure random bytes, as a DataLengthCommand covering the whole
 * array.
 */
package com.zalratec.cryptohandlers;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.fd.DataLengthCommand;
import com.s.fd.IntCommand;
import com.s.messaging.Message;
import com.zalratec.engine.EngineConnection;

import java.security.SecureRandom;

/**
 * Random bytes of the requested length.
 */
public final class RandomNumberHandler extends CryptoHandler {

    /**
     * One generator per handler, reused for every request it serves.
     */
    private final SecureRandom random = new SecureRandom();

    public RandomNumberHandler(final EngineConnection connection) {
        super(connection);
    }

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        // The IntCommand value is the byte count: 8 gives eight random bytes, 0 an empty array,
        // and a negative count throws NegativeArraySizeException before any reply.
        final byte[] result = new byte[((IntCommand) message.getPayload()).value];
        random.nextBytes(result);
        reply(message, new DataLengthCommand(result, 0, result.length));
    }
}
