/*
 * Runs the session crypto provider's verify over a KeyedPayload's key id and data. The returned
 * bytes are wrapped in a command node from PaymentFactory and posted to the next sink with the
 * input's type, source and target. Any exception inside the try, including one from a payload of
 * the wrong type, is reported to the fault handler with the original message, and no message is
 * posted.
 */
package com.s.es;

import com.jalraro.command.CommandNode;
import com.jalraro.command.PaymentFactory;
import com.s.fb.CryptoProvider;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.app.statemachine.ProtocolMachine;
import com.app.handler.MessageHandler;
import com.s.logging.SdkLogger;
import com.app.logging.LoggerFactory;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.CommandPayload;
import com.zaldanix.payload.KeyedPayload;
import com.zaldanix.pipeline.MessageSink;
import com.app.session.ReaderSession;

/**
 * Verifies a keyed payload and forwards the result as a command node.
 */
public final class VerifyHandler implements MessageHandler {
    private SdkLogger logger = LoggerFactory.getLogger(this);
    private MessageSink nextHandler;
    
    public VerifyHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    
    @Override
    public final void handle(Message message, ReaderSession sessionContext, ProtocolMachine faultHandler) {
        // The provider is retrieved outside the try, so a session that is not a
        // CryptoSessionContext throws to the caller rather than being reported.
        CryptoProvider cryptoProvider = ((CryptoSessionContext) sessionContext).crypto.getCryptoProvider();
        try {
            byte[] decData = cryptoProvider.verify(((KeyedPayload) message.getPayload()).keyId,
                    ((KeyedPayload) message.getPayload()).data);
            CommandNode resp = PaymentFactory.create(0xff00001d, decData);
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.type = message.getType();
            resultMessage.source = message.getSource();
            resultMessage.target = message.getTarget();
            resultMessage.payload = new CommandPayload(resp);
            Message postMessage = resultMessage.build();
            nextHandler.post(postMessage);
            
        } catch (Exception ex) {
            faultHandler.reportError(message, ex);
            return;
        }
    }
}
