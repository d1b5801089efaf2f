package com.s.es;

import com.jalraro.command.CommandNode;
import com.jalraro.command.PaymentFactory;
import com.s.fb.CryptoProvider;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.zaldanix.flow.Flow;
import com.zaldanix.handler.MessageHandler;
import com.zaldanix.logging.Logger;
import com.zaldanix.logs.LoggerFactory;
import com.zaldanix.message.Message;
import com.zaldanix.message.MessageBuilder;
import com.zaldanix.payload.CommandPayload;
import com.zaldanix.payload.KeyedPayload;
import com.zaldanix.pipeline.MessageSink;
import com.zaldanix.pipeline.SessionContext;

/**
 * Verifies a keyed payload and forwards the result as a command node.
 */
public final class VerifyHandler implements MessageHandler {
    private Logger tag = LoggerFactory.getLogger(this);
    private MessageSink nextHandler;
    
    public VerifyHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    
    @Override
    public final void handle(Message message, SessionContext sessionContext, Flow faultHandler) {
        // The session context must be a CryptoSessionContext; a failed cast here is thrown to the
        // caller, not passed to faultHandler.
        CryptoProvider cryptoProvider = ((CryptoSessionContext) sessionContext).crypto.getCryptoProvider();
        try {
            // Only the keyId and data of the KeyedPayload are used; any other payload type is
            // reported as a fault.
            byte[] decData = cryptoProvider.verify(((KeyedPayload) message.getPayload()).keyId,
                    ((KeyedPayload) message.getPayload()).data);
            // The verified bytes are parsed under the fixed tag 0xff00001d; EncryptHandler uses
            // 0xff00001c.
            CommandNode resp = PaymentFactory.create(0xff00001d, decData);
            MessageBuilder halMessage = new MessageBuilder();
            halMessage.state = message.getState();
            halMessage.sender = message.getSender();
            halMessage.receiver = message.getReceiver();
            halMessage.payload = new CommandPayload(resp);
            Message postMessage = halMessage.build();
            nextHandler.post(postMessage);
            
        } catch (Exception ex) {
            // A verify or parse failure goes to the fault flow with the original message, and
            // nothing is forwarded.
            faultHandler.onFault(message, ex);
            return;
        }
    }
}
