package com.s.et;

import com.zaldanix.buffer.Buffers;
import com.zaldanix.buffer.DataBuffer;
import com.zaldanix.flow.Flow;
import com.zaldanix.handler.MessageHandler;
import com.zaldanix.logging.Logger;
import com.zaldanix.message.Message;
import com.zaldanix.message.MessageBuilder;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.pipeline.MessageSink;
import com.zaldanix.pipeline.SessionContext;

/**
 * Passes the received data to the response handler and posts the result.
 */
public final class DolResponseHandler implements MessageHandler {
    private Logger tag = Logger.create("ContactlessReaderSdk::core", DolResponseHandler.class.getSimpleName(), "3.0.4");
    
    private MessageSink nextHandler;
    
    public DolResponseHandler(MessageSink _nextHandler) {
        nextHandler = _nextHandler;
    }
    
    @Override
    public final void handle(Message message, SessionContext sessionContext, Flow faultHandler) {
        PaymentFlowContext concreteSessionContext = (PaymentFlowContext) sessionContext;
        
        DataBuffer receiveBuffer = ((BufferPayload) message.getPayload()).buffer;
        
        // The response handler gets a copy of the received data, so releasing receiveBuffer on the
        // next line does not affect it.
        byte[] data = concreteSessionContext.responseHandler.handle(
                Buffers.copyOf(receiveBuffer.getData()));
        // The receive buffer is released once the copy is made and is not used after this point.
        receiveBuffer.release();
        // This wraps data, releases it straight away, and then wraps the same array again for the
        // outgoing payload.
        DataBuffer.wrap(data).release();
        MessageBuilder responseMessage = new MessageBuilder();
        responseMessage.payload = new BufferPayload(
                DataBuffer.wrap(data));
        responseMessage.state = message.getState();
        responseMessage.sender = message.getSender();
        responseMessage.receiver = message.getReceiver();
        Message postMessage = responseMessage.build();
        nextHandler.post(postMessage);
    }
}
