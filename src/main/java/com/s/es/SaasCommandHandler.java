/*
 * Decrypts a CipherPayload with the session's decryptor, passing the payload's key id, IV and data
 * in that order. The plain bytes are posted to the next sink as a BufferPayload under the input's
 * type, source and target. Any exception inside the try, including one from a payload of another
 * type, is reported to the fault handler with the original message, and the message is not
 * forwarded.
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
 * Decrypts a cipher payload and forwards the plain data.
 */
public final class SaasCommandHandler implements MessageHandler {
    private SdkLogger logger = LoggerFactory.getLogger(this);
    
    private MessageSink nextHandler;
    
    public SaasCommandHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    @Override
    public final void handle(Message message, ReaderSession sessionContext, ProtocolMachine faultHandler) {
        // The decryptor is looked up before the try, so a session that is not a
        // CryptoSessionContext throws to the caller instead of being reported.
        Decryptor decryptor = ((CryptoSessionContext) sessionContext).crypto.getDecryptor();
        try {
            byte[] decrypted = decryptor.decrypt(((CipherPayload) message.getPayload()).keyId,
                    ((CipherPayload) message.getPayload()).iv, ((CipherPayload) message.getPayload()).data);
            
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
