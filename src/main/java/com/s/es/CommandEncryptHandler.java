package com.s.es;

import com.jalraro.command.PaymentFactory;
import com.zaldanix.cryptoapi.CommandCipher;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.zaldanix.flow.Flow;
import com.zaldanix.handler.MessageHandler;
import com.zaldanix.logging.Logger;
import com.zaldanix.logs.LoggerFactory;
import com.zaldanix.message.Message;
import com.zaldanix.message.MessageBuilder;
import com.zaldanix.payload.CommandPayload;
import com.zaldanix.payload.RawCommandPayload;
import com.zaldanix.pipeline.MessageSink;
import com.zaldanix.pipeline.SessionContext;

/**
 * Encrypts a raw command and forwards it as a command node.
 */
public final class CommandEncryptHandler implements MessageHandler {
    private Logger tag = LoggerFactory.getLogger(this);
    
    private MessageSink nextHandler;
    
    
    public CommandEncryptHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    @Override
    public final void handle(Message message, SessionContext sessionContext, Flow faultHandler) {
        // The command cipher needs no key id or iv from the payload; only the raw data is
        // encrypted.
        CommandCipher smsp = ((CryptoSessionContext) sessionContext).crypto.getCommandCipher();
        try {
            byte[] encData = smsp.encrypt(((RawCommandPayload) message.getPayload()).data);
            
            MessageBuilder resultMessage = new MessageBuilder();
            resultMessage.state = message.getState();
            resultMessage.sender = message.getSender();
            resultMessage.receiver = message.getReceiver();
            // Builds the node with create under the tag 0xff00001b, whereas the other handlers use
            // parse.
            resultMessage.payload = new CommandPayload(PaymentFactory.create(0xff00001b, encData));
            Message result = resultMessage.build();
            nextHandler.post(result);
        } catch (Exception ex) {
            // An encryption or build failure is reported against the original message, and nothing
            // is posted.
            faultHandler.onFault(message, ex);
            return;
        }
    }
}
