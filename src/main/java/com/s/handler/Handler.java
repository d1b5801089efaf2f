package com.s.handler;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.addressing.Address;
import com.s.dispatch.Dispatcher;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.runtime.KernelContext;

/**
 * Base of a message kernel's handlers: {@link #handle()} runs with the message, the session and
 * the machine of the call, sends through the context's dispatcher and moves the machine.
 */
public abstract class Handler implements MessageHandler {

    protected final KernelContext context;
    protected final Dispatcher outbox;
    protected ProtocolMachine transitions;
    protected ReaderSession session;
    protected Message message;

    protected Handler(final KernelContext context) {
        this.context = context;
        this.outbox = context.outbox;
    }

    @Override
    public final void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        this.message = message;
        this.session = session;
        this.transitions = machine;
        handle();
    }

    public abstract void handle();

    /** Reports the message handled (its type and payload, from its target) to the given address. */
    protected final void reportTo(final Address target) {
        MessageBuilder report = new MessageBuilder();
        report.type = this.message.getType();
        report.source = this.message.getTarget();
        report.target = target;
        report.payload = this.message.getPayload();
        this.outbox.submit(report.build());
    }
}
