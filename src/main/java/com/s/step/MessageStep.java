package com.s.step;

import com.s.context.RequestContext;
import com.s.messaging.Message;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A step of a process request: it reads the request's key sets, puts the message it makes in the
 * request's slot and names the step to run next.
 */
public abstract class MessageStep {

    protected final RequestContext keySets;
    protected final AtomicReference<Message> messageSlot;
    protected final NextStep nextStep;

    protected MessageStep(final RequestContext context) {
        this.keySets = context;
        this.messageSlot = context.messageSlot;
        this.nextStep = context.nextStep;
    }

    public abstract void execute();
}
