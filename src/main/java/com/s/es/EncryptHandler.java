package com.s.es;

import com.jalraro.command.CommandNode;
import com.jalraro.command.PaymentFactory;
import com.s.fb.CryptoProvider;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.zaldanix.flow.Flow;
import com.zaldanix.handler.MessageHandler;
import com.zaldanix.logging.Logger;
import com.zaldanix.message.Message;
import com.zaldanix.message.MessageBuilder;
import com.zaldanix.payload.CommandPayload;
import com.zaldanix.payload.EncryptPayload;
import com.zaldanix.pipeline.MessageSink;
import com.zaldanix.pipeline.SessionContext;

/**
 * Encrypts the payload with the session's crypto provider and forwards it as a command node.
 */
public final class EncryptHandler implements MessageHandler {
    private Logger tag = Logger.create("ContactlessReaderSdk::core", EncryptHandler.class.getSimpleName(), "3.0.4");
    
    private MessageSink nextHandler;
    
    public EncryptHandler(MessageSink _nextHandler) {
        this.nextHandler = _nextHandler;
    }
    
    
    @Override
    public final void handle(Message message, SessionContext sessionContext, Flow faultHandler) {
        // The session context cast sits outside the try block, so a context of the wrong type
        // escapes to the caller instead of reaching faultHandler.
        CryptoProvider cryptoProvider = ((CryptoSessionContext) sessionContext).crypto.getCryptoProvider();
        try {
            // The argument order is keyId, data, iv. This differs from the decrypt handlers, which
            // pass keyId, iv, data.
            byte[] encData = cryptoProvider.encrypt(((EncryptPayload) message.getPayload()).keyId,
                    ((EncryptPayload) message.getPayload()).data, ((EncryptPayload) message.getPayload()).iv);
            
            // The ciphertext is parsed into a command node under the fixed tag 0xff00001c;
            // VerifyHandler uses 0xff00001d for its results.
            CommandNode commandNode = PaymentFactory.create(0xff00001c, encData);
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.state = message.getState();
            resultMessage.sender = message.getSender();
            resultMessage.receiver = message.getReceiver();
            
            resultMessage.payload = new CommandPayload(commandNode);
            Message result = resultMessage.build();
            nextHandler.post(result);
            
            
        } catch (Exception ex) {
            // A failure in encryption, in parsing or in post is reported against the original
            // message, and nothing is forwarded.
            faultHandler.onFault(message, ex);
            return;
        }
    }
}
