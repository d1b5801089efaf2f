package com.s.impl;

import com.s.addressing.Address;
import com.s.device.BuilderClient;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.jalraro.command.CommandNode;
import com.s.eb.DataObjectList;
import com.s.eb.TlvEntry;
import com.s.es.SecureMessagingService;
import com.s.et.GetDolDataController;
import com.s.ez.CardReader;
import com.s.ez.ReaderConfig;
import com.s.mediator.ApiMediator;
import com.s.messaging.DefaultPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.ResponsePayload;
import com.s.session.ReaderService;
import com.zaldanix.terminal.ReaderContext;
import com.zaldanix.cryptosession.SessionCrypto;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * The mediator of the command API over one reader: every message that comes back to its address
 * (the answers to its commands and to stop) goes to the results consumer. It is the terminal its
 * GET DOL DATA flow runs in (its dispatcher, its address), and that flow's answers come here too.
 * It makes and registers the secure-messaging service over the session's ciphers.
 */
public final class CommandMediator extends ApiMediator implements ReaderContext {

    private final Consumer<Message> results;

    /**
     * GET DOL DATA, made by {@link #onInitialize()}: a DOL is answered with the transaction's data (the
     * billing kernel's), each tag's value at the DOL's length (zeros where none); the answer comes here.
     */
    public GetDolDataController dolData;

    public CommandMediator(final Dispatcher dispatcher, final ServiceDirectory directory, final CardReader reader,
                           final ReaderConfig config, final Consumer<Message> results) {
        this(dispatcher, directory, reader, null, null, config, results);
    }

    /**
     * With the builder service's client (the source of the kernel's terminal entropy) and the
     * ciphers of the secure-messaging session.
     */
    public CommandMediator(final Dispatcher dispatcher, final ServiceDirectory directory, final CardReader reader,
                           final BuilderClient builderClient, final SessionCrypto crypto, final ReaderConfig config,
                           final Consumer<Message> results) {
        super(dispatcher, directory, reader, builderClient, config, null, null, ExecutionMode.ASYNC);
        this.results = results;
        new SecureMessagingService(dispatcher, directory, crypto, ExecutionMode.SYNC).activate();
    }

    @Override
    protected void onInitialize() {
        // Runs inside ApiMediator's constructor: dolData has no initializer, so it keeps this value.
        dolData = new GetDolDataController(this::handle, this, dol -> {
            DataObjectList data = new DataObjectList(dol);
            for (TlvEntry entry : data.getEntries()) {
                CommandNode value = kernel.getStores().transactionData()
                        .get(Integer.parseUnsignedInt(entry.getTlvTag().getTag(), 16));
                entry.setValue(Arrays.copyOf(value == null ? new byte[0] : value.getValue().getBytes(),
                        entry.getTlvTag().getLength()));
            }
            return data.toByteArray();
        }, null);
    }

    @Override
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public Address getBaseState() {
        return getServiceAddress();
    }

    /** A command's answer without data (the reader gave none back) is followed by a READ of what it has pending. */
    @Override
    public void handle(final Message message) {
        if (ReaderService.EXECUTE.equals(message.getType()) && message.getPayload() instanceof ResponsePayload
                && !((ResponsePayload) message.getPayload()).received) {
            dispatcher.submit(readerRequest(ReaderService.READ));
        }
        results.accept(message);
    }

    /** A request of the given type, with no data, from this mediator to the reader service. */
    Message readerRequest(final Address type) {
        MessageBuilder request = new MessageBuilder();
        request.type = type;
        request.source = getServiceAddress();
        request.target = directory.readerServiceKey();
        request.payload = new DefaultPayload();
        return request.build();
    }
}
