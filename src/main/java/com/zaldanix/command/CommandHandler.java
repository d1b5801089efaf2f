package com.zaldanix.command;

import com.app.apdu.Instruction;
import com.app.handler.MessageHandler;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.ByteData;
import com.s.addressing.Address;
import com.s.messaging.MessageBuilder;
import com.s.session.ReaderService;
import com.s.payloads.ApduPayload;
import com.zaldanix.host.TerminalCallback;
import com.zaldanix.session.TransactionSession;

import java.io.ByteArrayOutputStream;

/**
 * Base of a kernel handler that sends a card command: the command goes out through the kernel to
 * the command target (a reader EXECUTE request), as one C-APDU whose data is the values of the
 * given tags, in order.
 */
public abstract class CommandHandler implements MessageHandler {

    protected final TerminalCallback host;

    protected CommandHandler(final TerminalCallback terminalCallback) {
        this.host = terminalCallback;
    }

    protected final void sendCommand(final Instruction command, final Address target, final TransactionSession session,
                                     final Address destination, final CommandRegistry data) {
        // The reference control parameter (DF8114), when given, is P1; the other tags' values are
        // the command data.
        byte p1 = 0;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Integer tag : data.ids()) {
            byte[] value = data.getCommand(tag).getValue().getBytes();
            if (tag == 0xDF8114) {
                p1 = value[0];
            } else {
                body.write(value, 0, value.length);
            }
        }
        byte[] bytes = body.toByteArray();
        byte[] apdu = new byte[5 + bytes.length + 1];
        apdu[0] = (byte) 0x80;
        apdu[1] = (byte) command.code;
        apdu[2] = p1;
        apdu[4] = (byte) bytes.length;
        System.arraycopy(bytes, 0, apdu, 5, bytes.length);
        MessageBuilder builder = new MessageBuilder();
        builder.type = ReaderService.EXECUTE;
        builder.source = destination;
        builder.target = target;
        builder.payload = new ApduPayload(new ByteData(apdu));
        session.pendingCommand = builder.payload;
        session.awaitingResponse = true;
        this.host.send(builder.build());
    }
}
