package com.s.ga;

import com.s.handler.Handler;
import com.s.messaging.ErrorPayload;
import com.s.messaging.MessageBuilder;
import com.s.runtime.KernelContext;

/**
 * Answers an event the current state has no handler for (or that failed) to its sender, as an
 * error of the same type.
 */
public final class FallbackHandler extends Handler {

    public FallbackHandler(final KernelContext context) {
        super(context);
    }

    @Override
    public void handle() {
        MessageBuilder answer = new MessageBuilder();
        answer.type = this.message.getType();
        answer.source = this.message.getTarget();
        answer.target = this.message.getSource();
        answer.payload = this.message.getPayload() instanceof ErrorPayload
                ? this.message.getPayload() : new ErrorPayload(new IllegalStateException("unexpected event"));
        this.outbox.submit(answer.build());
    }
}
