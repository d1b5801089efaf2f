package com.s.context;

import com.s.messaging.Message;
import com.s.process.ProcessKeys;
import com.s.step.NextStep;

import java.util.concurrent.atomic.AtomicReference;

/**
 * What the steps of one process request share: its key sets, the message a step made and the key
 * of the step to run next.
 */
public final class RequestContext {

    public final ProcessKeys processKeys;
    public final ProcessKeys commonKeys;
    public final AtomicReference<Message> messageSlot = new AtomicReference<>();
    public final NextStep nextStep = new NextStep();

    public RequestContext(final ProcessKeys processKeys, final ProcessKeys commonKeys) {
        this.processKeys = processKeys;
        this.commonKeys = commonKeys;
    }
}
