package com.s.response;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.parser.ChildParser;
import com.jalraro.status.PrimaryStatus;
import com.jalraro.data.Bytes;
import com.s.config.TerminalConfig;
import com.s.messaging.Message;
import com.s.outcome.TransactionFlow;
import com.s.runtime.KernelContext;
import com.s.session.Session;
import com.s.state.State;
import com.zaldanix.message.ApduResponse;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;

import java.util.List;

/**
 * Base of the states that take the card's answer to a command sent by {@link State#sendCommand}:
 * the reader's answer (the card's bytes under FF00000B) is timed from the command's sending and
 * split into its status word and its tags, which go to one of the hooks; {@link #finish} sends the
 * request the state builds for the kernel and moves the machine on.
 */
public abstract class ResponseState extends State {

    /** The time, in milliseconds, from the command's sending to its answer. */
    public static final class Exchange {
        public long duration;
    }

    protected final TerminalConfig terminalConfig;
    protected final TransactionFlow flow;
    protected final DataStore cardData;
    protected final DataStore kernelData;
    protected final Exchange exchange = new Exchange();
    protected Message request;
    protected ReaderSession readerSession;
    protected ProtocolMachine protocolMachine;

    protected ResponseState(final KernelContext context, final TerminalConfig terminalConfig) {
        super(context);
        this.terminalConfig = terminalConfig;
        CardSessionScope stores = context.getStores();
        this.flow = stores.transactionFlow;
        this.cardData = stores.cardData();
        this.kernelData = stores.kernelData();
    }

    @Override
    public final void execute(final Message message, final ReaderSession readerSession, final ProtocolMachine machine) {
        this.request = message;
        this.readerSession = readerSession;
        this.protocolMachine = machine;
        this.exchange.duration = System.currentTimeMillis() - ((Session) readerSession).sentAt;
        ApduResponse answer = ApduResponse.answerOf(message.getPayload());
        // No answer from the reader, or its error, is a transmission error.
        if (answer == null) {
            onError(PrimaryStatus.TRANSMISSION_ERROR);
            return;
        }
        if (!answer.success) {
            onStatusCode(answer.statusWordValue());
            return;
        }
        List<CommandNode> tags;
        try {
            tags = ChildParser.parse(Bytes.wrap(answer.data), null);
        } catch (RuntimeException e) {
            onParsingError();
            return;
        }
        processTags(tags);
    }

    /** Sends the state's request for the kernel (a final one ends the exchange) and commits the machine. */
    protected final void finish(final CommandRegistry commands, final boolean isFinal) {
        this.messenger.submit(createRequest(commands, isFinal));
        this.protocolMachine.commit();
    }

    public abstract void onStatusCode(short statusCode);

    public abstract void processTags(List<CommandNode> commands);

    public abstract void onError(PrimaryStatus error);

    public abstract Message createRequest(CommandRegistry commands, boolean flag);

    public abstract void onParsingError();
}
