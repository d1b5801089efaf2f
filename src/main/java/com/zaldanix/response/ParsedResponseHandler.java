package com.zaldanix.response;

import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.status.PrimaryStatus;
import com.s.messaging.Message;
import com.s.outcome.CommandStorage;
import com.s.outcome.TransactionFlow;
import com.zaldanix.context.KernelContext;
import com.zaldanix.host.TerminalCallback;
import com.zaldanix.message.ApduResponse;
import com.zaldanix.parser.ResponseParser;

import java.util.List;

/**
 * Base of a kernel handler for a card's answer: the reader's answer (the card's bytes under
 * FF00000B) is checked for its status word and parsed; a failed exchange, a status word other than
 * 9000 and data that doesn't parse each have their own call. {@link #complete} sends the result.
 */
public abstract class ParsedResponseHandler implements MessageHandler {

    protected final TerminalCallback host;
    protected final TransactionFlow transactionFlow;
    /** The card's data. */
    protected final CommandStorage securityConfig;
    /** The kernel's own data. */
    protected final CommandStorage keyConfig;
    /** The terminal's configuration. */
    protected final CommandStorage linkConnect;
    private final ResponseParser parser;
    protected ReaderSession session;
    protected Message lastResponse;
    protected ProtocolMachine protocolMachine;

    protected ParsedResponseHandler(final TerminalCallback terminalCallback, final ResponseParser parser) {
        this.host = terminalCallback;
        KernelContext context = (KernelContext) terminalCallback.getContext();
        this.transactionFlow = context.transactionFlow;
        this.securityConfig = context.getBillingStore();
        this.keyConfig = context.getCardStore();
        this.linkConnect = context.getLinkStore();
        this.parser = parser;
    }

    @Override
    public final void handle(final Message message, final ReaderSession session, final ProtocolMachine machine) {
        this.lastResponse = message;
        this.session = session;
        this.protocolMachine = machine;
        ApduResponse response = ApduResponse.answerOf(message.getPayload());
        if (response == null) {
            onError(PrimaryStatus.TRANSMISSION_ERROR);
            return;
        }
        if (!response.success) {
            onStatusCode(response.statusWordValue());
            return;
        }
        List<CommandNode> nodes;
        try {
            nodes = parser.parse(response.data);
        } catch (IllegalArgumentException e) {
            onParseError();
            return;
        }
        onParsed(nodes);
    }

    /** Sends the registry as the kernel's answer and lets the machine move on. */
    protected final void complete(final CommandRegistry registry, final boolean isFinal) {
        this.host.send(buildResponse(registry, isFinal));
        this.protocolMachine.commit();
    }

    public abstract void onStatusCode(short statusCode);

    public abstract void onError(PrimaryStatus error);

    public abstract Message buildResponse(CommandRegistry registry, boolean isFinal);

    public abstract void onParsed(List<CommandNode> nodes);

    public abstract void onParseError();
}
