/*
 * Hands the bytes of an incoming buffer payload to the session's response handler and posts that
 * handler's output as a new buffer payload with the input's type, source and target. There is no
 * try block, so any exception, whether from a cast or from the response handler, propagates to the
 * caller.
 */
package com.s.et;

import com.jalraro.data.ByteData;
import com.app.statemachine.ProtocolMachine;
import com.app.handler.MessageHandler;
import com.s.logging.SdkLogger;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.pipeline.MessageSink;
import com.app.session.ReaderSession;

/**
 * Passes the received data to the response handler and posts the result.
 */
public final class DolResponseHandler implements MessageHandler {
    private SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", DolResponseHandler.class.getSimpleName(), "3.0.4");
    
    private MessageSink nextHandler;
    
    public DolResponseHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    @Override
    public final void handle(Message message, ReaderSession sessionContext, ProtocolMachine faultHandler) {
        PaymentFlowContext concreteSessionContext = (PaymentFlowContext) sessionContext;
        
        ByteData receiveBuffer = ((BufferPayload) message.getPayload()).buffer;
        
        // The response handler gets a copy of the array, and the receive buffer is released only
        // after the handler returns. If the handler throws, both the release and the post are
        // skipped.
        byte[] data = concreteSessionContext.responseHandler.handle(
                receiveBuffer.getBytes().clone());
        receiveBuffer.release();
        MessageBuilder responseMessage = new MessageBuilder();
        responseMessage.payload = new BufferPayload(
                ByteData.fromBytes(data));
        responseMessage.target = message.getTarget();
        responseMessage.source = message.getSource();
        responseMessage.type = message.getType();
        Message postMessage = responseMessage.build();
        nextHandler.post(postMessage);
    }
}
