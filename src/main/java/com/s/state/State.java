package com.s.state;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.lorrerex.emv.ApduCommand;
import com.s.addressing.Address;
import com.s.dispatch.Dispatcher;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.ApduPayload;
import com.s.runtime.KernelContext;
import com.s.session.ReaderService;
import com.s.session.Session;
import com.jalraro.data.Bytes;

import java.io.ByteArrayOutputStream;

/**
 * Base of a kernel's card states: a handler on the kernel's machine that runs {@link #execute} for
 * the message it is given and sends C-APDUs to the reader over the kernel's dispatcher.
 */
public abstract class State implements MessageHandler {

    protected final KernelContext context;
    protected final Dispatcher messenger;

    protected State(final KernelContext context) {
        this.context = context;
        this.messenger = context.outbox;
    }

    @Override
    public final void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        execute(message, session, machine);
    }

    public abstract void execute(Message message, ReaderSession readerSession, ProtocolMachine machine);

    /**
     * Sends the command (P1 P2 00, the nodes' values as its data, Le 00) from the kernel to the
     * reader at the channel; the answer comes back to the kernel. The session keeps the time it
     * went out.
     */
    protected final void sendCommand(final ApduCommand command, final Address channel, final Session session,
                                     final Address kernel, final CommandRegistry commands) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (Integer tag : commands.ids()) {
            CommandNode node = commands.getCommand(tag);
            data.writeBytes(node.getValue().getBytes());
        }
        ByteArrayOutputStream apdu = new ByteArrayOutputStream();
        apdu.writeBytes(command.header(0, 0));
        apdu.write(data.size());
        apdu.writeBytes(data.toByteArray());
        apdu.write(0);
        MessageBuilder builder = new MessageBuilder();
        builder.type = ReaderService.EXECUTE;
        builder.source = kernel;
        builder.target = channel;
        builder.payload = new ApduPayload(Bytes.wrap(apdu.toByteArray()));
        session.sentAt = System.currentTimeMillis();
        this.messenger.submit(builder.build());
    }
}
