/*
 * Unwraps a CipherPayload's data under its key id and IV through the session decryptor and posts
 * the result to the next sink as a BufferPayload with the input's type, source and target.
 * Failures inside the try go to the fault handler, and nothing is posted. A static seed and call
 * counter, shared by every instance, back nextSeed.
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

import java.util.Random;

public final class UnwrapHandler implements MessageHandler {
    public static int seed;
    public static int counter = 0;
    
    private SdkLogger logger = LoggerFactory.getLogger(this);
    
    private MessageSink nextHandler;
    
    public UnwrapHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    /**
     * Returns the current seed, drawing a new random one once every 6439543 calls.
     */
    public static int nextSeed() {
        int s = seed;
        // The counter starts at 0, so the first call draws a new seed. The next 6439542 calls
        // return that seed unchanged, and the call after them draws again.
        if (counter++ % 6439543 == 0) {
            s = seed = new Random().nextInt(1840714094);
        }
        return s;
    }
    
    @Override
    public final void handle(Message message, ReaderSession sessionContext, ProtocolMachine faultHandler) {
        
        // The decryptor is looked up outside the try, so a wrong session type throws to the
        // caller.
        Decryptor decryptor = ((CryptoSessionContext) sessionContext).crypto.getDecryptor();
        try {
            byte[] decrypted = decryptor.unwrap(((CipherPayload) message.getPayload()).keyId,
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
