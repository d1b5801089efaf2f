/*
 * Passes a KeyedPayload's key id and data to the session crypto provider's encryptTransport. The
 * returned EncryptedTransport is wrapped in an EncryptedTransportPayload and forwarded to the next
 * sink with the input's type, source and target. No IV is read from the payload here. Exceptions
 * inside the try are reported to the fault handler with the original message, and then nothing is
 * posted.
 */
package com.s.es;

import com.s.fb.CryptoProvider;
import com.zaldanix.cryptoapi.EncryptedTransport;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.app.statemachine.ProtocolMachine;
import com.app.handler.MessageHandler;
import com.s.logging.SdkLogger;
import com.app.logging.LoggerFactory;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zaldanix.payload.EncryptedTransportPayload;
import com.zaldanix.payload.KeyedPayload;
import com.zaldanix.pipeline.MessageSink;
import com.app.session.ReaderSession;

/**
 * Runs the session's crypto provider over a keyed payload and forwards the transport result.
 */
public final class TransportHandler implements MessageHandler {
    private SdkLogger logger = LoggerFactory.getLogger(this);
    
    private MessageSink nextHandler;
    
    public TransportHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    @Override
    public final void handle(Message message, ReaderSession sessionContext, ProtocolMachine faultHandler) {
        // The provider is fetched before the try, so a session that is not a CryptoSessionContext
        // throws to the caller instead of reaching faultHandler.
        CryptoProvider cryptoProvider = ((CryptoSessionContext) sessionContext).crypto.getCryptoProvider();
        try {
            EncryptedTransport enc = cryptoProvider.encryptTransport(((KeyedPayload) message.getPayload()).keyId,
                    ((KeyedPayload) message.getPayload()).data);
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.type = message.getType();
            resultMessage.source = message.getSource();
            resultMessage.target = message.getTarget();
            resultMessage.payload = new EncryptedTransportPayload(enc);
            Message result = resultMessage.build();
            nextHandler.post(result);
            
        } catch (Exception ex) {
            faultHandler.reportError(message, ex);
            return;
        }
        
    }
}
