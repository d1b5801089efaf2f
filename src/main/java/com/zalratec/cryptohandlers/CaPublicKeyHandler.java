package com.zalratec.cryptohandlers;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.fd.PairCommand;
import com.s.messaging.Message;
import com.zalratec.crypto.CryptoContext;
import com.zalratec.engine.EngineConnection;

/**
 * The CA public key of the RID and index, from the caller's provider (null when it has none).
 */
public final class CaPublicKeyHandler extends CryptoHandler {

    public CaPublicKeyHandler(final EngineConnection connection) {
        super(connection);
    }

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        final PairCommand key = (PairCommand) message.getPayload();
        reply(message, ((CryptoContext) session).cryptoProvider.getCaPublicKey(key.first, key.second));
    }
}
