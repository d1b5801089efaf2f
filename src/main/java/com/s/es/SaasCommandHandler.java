package com.s.es;

import com.zaldanix.buffer.DataBuffer;
import com.zaldanix.cryptoapi.Decryptor;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.zaldanix.flow.Flow;
import com.zaldanix.handler.MessageHandler;
import com.zaldanix.logging.Logger;
import com.zaldanix.logs.LoggerFactory;
import com.zaldanix.message.Message;
import com.zaldanix.message.MessageBuilder;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.payload.CipherPayload;
import com.zaldanix.pipeline.MessageSink;
import com.zaldanix.pipeline.SessionContext;

/**
 * Decrypts a cipher payload and forwards the plain data.
 */
public final class SaasCommandHandler implements MessageHandler {
    private Logger tag = LoggerFactory.getLogger(this);
    
    private MessageSink nextHandler;
    
    public SaasCommandHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    @Override
    public final void handle(Message message, SessionContext sessionContext, Flow faultHandler) {
        // The session context cast is outside the try block, so a context of the wrong type
        // escapes instead of reaching faultHandler.
        Decryptor cp = ((CryptoSessionContext) sessionContext).crypto.getDecryptor();
        try {
            // Plain decrypt of a CipherPayload, called as keyId, iv, data; the decrypted bytes are
            // forwarded as a wrapped buffer.
            byte[] decrypted = cp.decrypt(((CipherPayload) message.getPayload()).keyId,
                    ((CipherPayload) message.getPayload()).iv, ((CipherPayload) message.getPayload()).data);
            
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.state = message.getState();
            resultMessage.sender = message.getSender();
            resultMessage.receiver = message.getReceiver();
            
            resultMessage.payload = new BufferPayload(DataBuffer.wrap(decrypted));
            Message result = resultMessage.build();
            nextHandler.post(result);
            
        } catch (Exception ex) {
            // Any exception sends the original message to the fault flow, and nothing goes
            // downstream.
            faultHandler.onFault(message, ex);
            return;
        }
    }
    
}
