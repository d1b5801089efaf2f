/*
 * Asks the session's provider whether the issuer certificate is revoked and replies with an
 * IntCommand: 1 when revoked, 0 otherwise.
 */
package com.zalratec.cryptohandlers;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.fd.IntCommand;
import com.s.fd.TripleDataCommand;
import com.s.messaging.Message;
import com.zalratec.crypto.CryptoContext;
import com.zalratec.engine.EngineConnection;

/**
 * Whether the issuer certificate (RID, CA key index, serial number) is revoked: 1 if so, else 0.
 */
public final class IssuerRevokedHandler extends CryptoHandler {

    public IssuerRevokedHandler(final EngineConnection connection) {
        super(connection);
    }

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        // first is the RID, second the CA key index and third the certificate serial number,
        // matching the provider's argument order.
        final TripleDataCommand check = (TripleDataCommand) message.getPayload();
        final boolean revoked = ((CryptoContext) session).cryptoProvider.isCertificateRevoked(check.first, check.second, check.third);
        reply(message, new IntCommand(revoked ? 1 : 0));
    }
}
