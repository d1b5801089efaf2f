/*
 * Decrypts an accessory payload's ciphertext with the session's accessory cipher and posts a
 * message to the next sink. The new message keeps the input's type, source and target, and its
 * payload holds the plain bytes. Any exception inside the try goes to the fault handler with the
 * original message, and then nothing is posted.
 */
package com.s.es;

import com.jalraro.data.ByteData;
import com.zaldanix.cryptoapi.AccessoryCipher;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.app.statemachine.ProtocolMachine;
import com.app.handler.MessageHandler;
import com.s.logging.SdkLogger;
import com.app.logging.LoggerFactory;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zaldanix.payload.AccessoryPayload;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.pipeline.MessageSink;
import com.app.session.ReaderSession;

/**
 * Decrypts an accessory payload and forwards the plain data.
 */
public final class AccessoryDecryptHandler implements MessageHandler {
    private SdkLogger logger = LoggerFactory.getLogger(this);
    
    private MessageSink nextHandler;
    
    public AccessoryDecryptHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    
    @Override
    public final void handle(Message message, ReaderSession sessionContext, ProtocolMachine faultHandler) {
        // The session cast and cipher lookup happen before the try, so a session that is not a
        // CryptoSessionContext throws to the caller instead of reaching faultHandler.
        AccessoryCipher cipher = ((CryptoSessionContext) sessionContext).crypto.getAccessoryCipher();
        
        try {
            // A payload that is not an AccessoryPayload fails this cast inside the try, so it is
            // reported as a fault rather than posted.
            byte[] encData = ((AccessoryPayload) message.getPayload()).encryptedData;
            byte[] decrypted = cipher.decrypt(((AccessoryPayload) message.getPayload()).keyId,
                    ((AccessoryPayload) message.getPayload()).iv, encData);
            
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.type = message.getType();
            resultMessage.source = message.getSource();
            resultMessage.target = message.getTarget();
            resultMessage.payload = new BufferPayload(ByteData.fromBytes(decrypted));
            Message result = resultMessage.build();
            nextHandler.post(result);
        } catch (Exception ex) {
            faultHandler.reportError(message, ex);
            return;
        }
    }
}
