package com.s.es;

import com.zaldanix.buffer.DataBuffer;
import com.zaldanix.cryptoapi.AccessoryCipher;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.zaldanix.flow.Flow;
import com.zaldanix.handler.MessageHandler;
import com.zaldanix.logging.Logger;
import com.zaldanix.logs.LoggerFactory;
import com.zaldanix.message.Message;
import com.zaldanix.message.MessageBuilder;
import com.zaldanix.payload.AccessoryPayload;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.pipeline.MessageSink;
import com.zaldanix.pipeline.SessionContext;

/**
 * Decrypts an accessory payload and forwards the plain data.
 */
public final class AccessoryDecryptHandler implements MessageHandler {
    private Logger tag = LoggerFactory.getLogger(this);
    
    private MessageSink nextHandler;
    
    public AccessoryDecryptHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    
    @Override
    public final void handle(Message message, SessionContext sessionContext, Flow faultHandler) {
        // The accessory cipher comes from the session context. The cast happens before the try
        // block, so a context of the wrong type is not routed to faultHandler.
        AccessoryCipher smsp = ((CryptoSessionContext) sessionContext).crypto.getAccessoryCipher();
        
        try {
            byte[] encData = ((AccessoryPayload) message.getPayload()).encryptedData;
            // The argument order is keyId, iv, encrypted data, and the payload must be an
            // AccessoryPayload; a cast failure is reported as a fault.
            byte[] sessionData = smsp.decrypt(((AccessoryPayload) message.getPayload()).keyId,
                    ((AccessoryPayload) message.getPayload()).iv, encData);
            
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.state = message.getState();
            resultMessage.sender = message.getSender();
            resultMessage.receiver = message.getReceiver();
            // The decrypted bytes are wrapped as a buffer and carry the original state, sender and
            // receiver on to the next handler.
            resultMessage.payload = new BufferPayload(DataBuffer.wrap(sessionData));
            Message result = resultMessage.build();
            nextHandler.post(result);
        } catch (Exception ex) {
            // On any exception the original message goes to the fault flow, and nothing is posted.
            faultHandler.onFault(message, ex);
            return;
        }
    }
}
