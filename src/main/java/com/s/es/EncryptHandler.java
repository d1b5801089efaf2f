/*
 * Encrypts an EncryptPayload's data under its key id and IV with the session's crypto provider,
 * wraps the result in a command node and posts it to the next sink with the input's type, source
 * and target. On any exception inside the try, the original message goes to the fault handler and
 * no message is posted.
 */
package com.s.es;

import com.jalraro.command.CommandNode;
import com.jalraro.command.PaymentFactory;
import com.s.fb.CryptoProvider;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.app.statemachine.ProtocolMachine;
import com.app.handler.MessageHandler;
import com.s.logging.SdkLogger;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.CommandPayload;
import com.zaldanix.payload.EncryptPayload;
import com.zaldanix.pipeline.MessageSink;
import com.app.session.ReaderSession;

/**
 * Encrypts the payload with the session's crypto provider and forwards it as a command node.
 */
public final class EncryptHandler implements MessageHandler {
    private SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", EncryptHandler.class.getSimpleName(), "3.0.4");
    
    private MessageSink nextHandler;
    
    public EncryptHandler(MessageSink _nextHandler) {
        this.nextHandler = _nextHandler;
    }
    
    
    @Override
    public final void handle(Message message, ReaderSession sessionContext, ProtocolMachine faultHandler) {
        // The provider is resolved outside the try, so a wrong session type throws to the caller
        // rather than reaching faultHandler.
        CryptoProvider cryptoProvider = ((CryptoSessionContext) sessionContext).crypto.getCryptoProvider();
        try {
            // Arguments go in the order key id, data, IV, which differs from the decrypting
            // handlers in this package that pass key id, IV, data.
            byte[] encData = cryptoProvider.encrypt(((EncryptPayload) message.getPayload()).keyId,
                    ((EncryptPayload) message.getPayload()).data, ((EncryptPayload) message.getPayload()).iv);
            
            CommandNode commandNode = PaymentFactory.create(0xff00001c, encData);
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.type = message.getType();
            resultMessage.source = message.getSource();
            resultMessage.target = message.getTarget();
            
            resultMessage.payload = new CommandPayload(commandNode);
            Message result = resultMessage.build();
            nextHandler.post(result);
            
            
        } catch (Exception ex) {
            faultHandler.reportError(message, ex);
            return;
        }
    }
}
