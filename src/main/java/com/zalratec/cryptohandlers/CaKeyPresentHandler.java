package com.zalratec.cryptohandlers;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.fd.IntCommand;
import com.s.fd.PairCommand;
import com.s.messaging.Message;
import com.zalratec.crypto.CryptoContext;
import com.zalratec.engine.EngineConnection;

/**
 * Whether the caller's provider has the CA public key of the RID and index: 1 if so, else 0.
 */
public final class CaKeyPresentHandler extends CryptoHandler {

    public CaKeyPresentHandler(final EngineConnection connection) {
        super(connection);
    }

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        final PairCommand key = (PairCommand) message.getPayload();
        final boolean present = ((CryptoContext) session).cryptoProvider.getCaPublicKey(key.first, key.second) != null;
        reply(message, new IntCommand(present ? 1 : 0));
    }
}
