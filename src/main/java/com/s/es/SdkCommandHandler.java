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
 * Decrypts a session key payload and forwards the plain data.
 */
public final class SdkCommandHandler implements MessageHandler {
    private Logger tag = LoggerFactory.getLogger(this);
    private MessageSink nextHandler;
    
    
    public SdkCommandHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    @Override
    public final void handle(Message message, SessionContext sessionContext, Flow faultHandler) {
        // The decryptor comes from the session; this cast is outside the try block, so a wrong
        // context type is not reported through faultHandler.
        Decryptor cp = ((CryptoSessionContext) sessionContext).crypto.getDecryptor();
        try {
            // Uses decryptSessionKey rather than decrypt or unwrap, which is the only thing that
            // differs from the sibling CipherPayload handlers.
            byte[] decrypted = cp.decryptSessionKey(((CipherPayload) message.getPayload()).keyId,
                    ((CipherPayload) message.getPayload()).iv, ((CipherPayload) message.getPayload()).data);
            
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.state = message.getState();
            resultMessage.sender = message.getSender();
            resultMessage.receiver = message.getReceiver();
            
            resultMessage.payload = new BufferPayload(DataBuffer.wrap(decrypted));
            Message result = resultMessage.build();
            nextHandler.post(result);
            
        } catch (Exception ex) {
            // On failure the original message goes to the fault flow, and no result is posted.
            faultHandler.onFault(message, ex);
            return;
        }
    }
}
