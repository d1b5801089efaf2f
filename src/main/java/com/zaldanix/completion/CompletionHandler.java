package com.zaldanix.completion;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.messaging.Message;
import com.zaldanix.pipeline.MessageSink;

/**
 * Terminal handler of a flow: posts the message it is given to the sink.
 */
public final class CompletionHandler implements MessageHandler {

    private final MessageSink sink;

    public CompletionHandler(final MessageSink sink) {
        this.sink = sink;
    }

    @Override
    public void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        sink.post(message);
    }
}
