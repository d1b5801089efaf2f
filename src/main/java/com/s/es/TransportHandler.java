package com.s.es;

import com.s.fb.CryptoProvider;
import com.zaldanix.cryptoapi.EncryptedTransport;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.zaldanix.flow.Flow;
import com.zaldanix.handler.MessageHandler;
import com.zaldanix.logging.Logger;
import com.zaldanix.logs.LoggerFactory;
import com.zaldanix.message.Message;
import com.zaldanix.message.MessageBuilder;
import com.zaldanix.payload.EncryptedTransportPayload;
import com.zaldanix.payload.KeyedPayload;
import com.zaldanix.pipeline.MessageSink;
import com.zaldanix.pipeline.SessionContext;

/**
 * Runs the session's crypto provider over a keyed payload and forwards the transport result.
 */
public final class TransportHandler implements MessageHandler {
    private Logger tag = LoggerFactory.getLogger(this);
    
    private MessageSink nextHandler;
    
    public TransportHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    /**
     * Builds the transport result with the incoming message's state, sender and receiver, so the
     * reply stays addressed within the same exchange.
     */
    @Override
    public final void handle(Message message, SessionContext sessionContext, Flow faultHandler) {
        // The session context must be a CryptoSessionContext; any other type throws
        // ClassCastException here, outside the try block, so it never reaches the fault handler.
        CryptoProvider cryptoProvider = ((CryptoSessionContext) sessionContext).crypto.getCryptoProvider();
        try {
            EncryptedTransport enc = cryptoProvider.encryptTransport(((KeyedPayload) message.getPayload()).keyId,
                    ((KeyedPayload) message.getPayload()).data);
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.state = message.getState();
            resultMessage.sender = message.getSender();
            resultMessage.receiver = message.getReceiver();
            resultMessage.payload = new EncryptedTransportPayload(enc);
            Message result = resultMessage.build();
            nextHandler.post(result);
            
        } catch (Exception ex) {
            // Any failure in encryption, the payload cast or posting is handed to the fault flow
            // with the original message, and nothing is posted downstream.
            faultHandler.onFault(message, ex);
            return;
        }
        
    }
}
