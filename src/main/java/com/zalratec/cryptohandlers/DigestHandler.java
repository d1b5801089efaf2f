/*
 * Hashes the slice of a request's data given by offset and length, using the algorithm a subclass
 * names. It replies with the whole digest as a DataLengthCommand starting at zero.
 */
package com.zalratec.cryptohandlers;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.fd.DataLengthCommand;
import com.s.messaging.Message;
import com.zalratec.engine.EngineConnection;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of the requested length of data from the requested offset; answered as its bytes.
 */
abstract class DigestHandler extends CryptoHandler {

    private final String algorithm;

    DigestHandler(final EngineConnection connection, final String algorithm) {
        super(connection);
        this.algorithm = algorithm;
    }

    @Override
    public final void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        final DataLengthCommand request = (DataLengthCommand) message.getPayload();
        final MessageDigest digest;
        try {
            // A new MessageDigest per request means no digest state carries over from one request
            // to the next.
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        digest.update(request.data, request.offset, request.length);
        // The length depends on the algorithm: 20 bytes for SHA-1, 32 for SHA-256, 16 for MD5.
        final byte[] result = digest.digest();
        reply(message, new DataLengthCommand(result, 0, result.length));
    }
}
