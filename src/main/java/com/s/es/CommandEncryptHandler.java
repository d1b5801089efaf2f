/*
 * Encrypts a raw command's bytes with the session's command cipher, wraps the ciphertext in a
 * command node built by PaymentFactory, and posts it to the next sink under the input's type,
 * source and target. Exceptions thrown inside the try, such as a payload of the wrong type or a
 * cipher failure, go to the fault handler with the original message, and nothing is posted.
 */
package com.s.es;

import com.jalraro.command.PaymentFactory;
import com.zaldanix.cryptoapi.CommandCipher;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.app.statemachine.ProtocolMachine;
import com.app.handler.MessageHandler;
import com.s.logging.SdkLogger;
import com.app.logging.LoggerFactory;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.CommandPayload;
import com.zaldanix.payload.RawCommandPayload;
import com.zaldanix.pipeline.MessageSink;
import com.app.session.ReaderSession;

/**
 * Encrypts a raw command and forwards it as a command node.
 */
public final class CommandEncryptHandler implements MessageHandler {
    private SdkLogger logger = LoggerFactory.getLogger(this);
    
    private MessageSink nextHandler;
    
    
    public CommandEncryptHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    @Override
    public final void handle(Message message, ReaderSession sessionContext, ProtocolMachine faultHandler) {
        // The cast and lookup happen before the try, so a session that is not a
        // CryptoSessionContext throws to the caller instead of being reported.
        CommandCipher cipher = ((CryptoSessionContext) sessionContext).crypto.getCommandCipher();
        try {
            byte[] encData = cipher.encrypt(((RawCommandPayload) message.getPayload()).data);
            
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.type = message.getType();
            resultMessage.source = message.getSource();
            resultMessage.target = message.getTarget();
            resultMessage.payload = new CommandPayload(PaymentFactory.create(0xff00001b, encData));
            Message result = resultMessage.build();
            nextHandler.post(result);
        } catch (Exception ex) {
            faultHandler.reportError(message, ex);
            return;
        }
    }
}
