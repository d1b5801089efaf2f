/*
 * Passes a CipherPayload's key id, IV and data to the session decryptor's decryptSessionKey and
 * posts the returned bytes to the next sink as a BufferPayload, keeping the input's type, source
 * and target. When anything inside the try throws, the original message and the exception go to
 * the fault handler and no message is posted.
 */
package com.s.es;

import com.jalraro.data.ByteData;
import com.s.fb.Decryptor;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.app.statemachine.ProtocolMachine;
import com.app.handler.MessageHandler;
import com.s.logging.SdkLogger;
import com.app.logging.LoggerFactory;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.payload.CipherPayload;
import com.zaldanix.pipeline.MessageSink;
import com.app.session.ReaderSession;

/**
 * Decrypts a session key payload and forwards the plain data.
 */
public final class SdkCommandHandler implements MessageHandler {
    private SdkLogger logger = LoggerFactory.getLogger(this);
    private MessageSink nextHandler;
    
    
    public SdkCommandHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    @Override
    public final void handle(Message message, ReaderSession sessionContext, ProtocolMachine faultHandler) {
        // The decryptor is obtained outside the try, so a session of another type throws to the
        // caller rather than reaching faultHandler.
        Decryptor decryptor = ((CryptoSessionContext) sessionContext).crypto.getDecryptor();
        try {
            byte[] decrypted = decryptor.decryptSessionKey(((CipherPayload) message.getPayload()).keyId,
                    ((CipherPayload) message.getPayload()).iv, ((CipherPayload) message.getPayload()).data);
            
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.type = message.getType();
            resultMessage.source = message.getSource();
            resultMessage.target = message.getTarget();
            
            // Only the payload differs from the incoming message; the routing fields were copied
            // above.
            resultMessage.payload = new BufferPayload(ByteData.fromBytes(decrypted));
            Message result = resultMessage.build();
            nextHandler.post(result);
            
        } catch (Exception ex) {
            faultHandler.reportError(message, ex);
            return;
        }
    }
}
