/*
 * Answers a decrypt request by looking up the CA public key in the session's provider and applying
 * raw RSA with it to the request's data. The recovered bytes go back as a DataLengthCommand that
 * covers the whole array.
 */
package com.zalratec.cryptohandlers;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.fd.DataLengthCommand;
import com.s.fd.TripleDataCommand;
import com.s.messaging.Message;
import com.zalratec.crypto.CryptoContext;
import com.zalratec.engine.EngineConnection;

import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * Recovers data signed with a CA key (RSA with the public key, no padding) given by RID and index.
 */
public final class DecryptHandler extends CryptoHandler {

    public DecryptHandler(final EngineConnection connection) {
        super(connection);
    }

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        // first is the signed data, second the RID, third the CA key index.
        final TripleDataCommand request = (TripleDataCommand) message.getPayload();
        final RSAPublicKey key = ((CryptoContext) session).cryptoProvider.getCaPublicKey(request.second, request.third);
        // A missing key is thrown rather than answered, so reply is never reached for this
        // request.
        if (key == null) {
            throw new IllegalStateException("No CA public key for the RID and index");
        }
        try {
            final Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] result = cipher.doFinal(request.first);
            reply(message, new DataLengthCommand(result, 0, result.length));
        } catch (GeneralSecurityException e) {
            // Covers a cipher the platform lacks and data the key can't process, such as input
            // longer than the modulus.
            throw new IllegalStateException(e);
        }
    }
}
