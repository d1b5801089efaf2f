package com.s.runtime;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.elements.ElementGetters;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.exceptions.ReaderException;
import com.s.ez.CardReader;
import com.s.ga.KernelStates;
import com.s.messaging.ErrorPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.ApduPayload;
import com.s.payloads.ResponsePayload;
import com.s.reader.ReaderContext;
import com.jalraro.data.ByteData;
import com.app.session.ReaderSession;
import com.s.outcome.CommandStore;
import com.s.outcome.TransactionStores;
import com.zaldanix.host.TerminalCallback;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;

/**
 * What a message kernel runs with: the dispatcher its handlers send through (and its execution
 * mode), the addresses of the parts it works with, its states, the reader it exchanges commands
 * with, and the stores of its card session and transaction.
 */
public final class KernelContext implements ReaderContext, TerminalCallback {

    public final Dispatcher outbox;
    public final ExecutionMode mode;
    public final ElementGetters registry;
    public final KernelStates states = new KernelStates();
    private final CardReader reader;
    private final CardSessionScope stores = new CardSessionScope(new DataStore(), new DataStore(), new DataStore());
    /** The transaction's own stores and the outcome flow of its card session. */
    private final TransactionStores transaction = new TransactionStores();
    /** The same stores as its handlers read them: the kernel's data, the card's, the terminal's. */
    private final com.zaldanix.context.KernelContext tagContext = new com.zaldanix.context.KernelContext(
            new CommandStore(stores.kernelData()), new CommandStore(stores.cardData()),
            new CommandStore(stores.transactionData()));

    public KernelContext(final Dispatcher outbox, final ElementGetters registry, final CardReader reader,
                         final ExecutionMode mode) {
        this.outbox = outbox;
        this.registry = registry;
        this.reader = reader;
        this.mode = mode;
        this.stores.transactionFlow = transaction.flow;
    }

    /** The card's, the transaction's and the kernel's tag stores, read and written by the kernel's states. */
    public CardSessionScope getStores() {
        return stores;
    }

    public TransactionStores getTransaction() {
        return transaction;
    }

    @Override
    public ReaderSession getContext() {
        return tagContext;
    }

    @Override
    public void send(final Message message) {
        outbox.submit(message);
    }

    /**
     * Exchanges the request's C-APDU with the reader; the answer (the card's bytes under FF00000B,
     * or the reader's error) goes back from the request's target to its source. A request that is
     * not an APDU goes to the service its target names, whose answer comes back.
     */
    @Override
    public Message transceive(final Message request) {
        if (!(request.getPayload() instanceof ApduPayload)) {
            return outbox.call(request);
        }
        MessageBuilder answer = new MessageBuilder();
        answer.type = request.getType();
        answer.source = request.getTarget();
        answer.target = request.getSource();
        try {
            CommandRegistry response = new CommandRegistry();
            response.add(new CommandNode(0xFF00000B, new ByteData(
                    reader.read(((ApduPayload) request.getPayload()).command.getBytes()).getBytes())));
            answer.payload = new ResponsePayload(response, true);
        } catch (ReaderException e) {
            answer.payload = new ErrorPayload(e);
        }
        return answer.build();
    }
}
