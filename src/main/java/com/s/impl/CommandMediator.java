package com.s.impl;

import com.s.device.BuilderClient;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.ez.CardReader;
import com.s.ez.ReaderConfig;
import com.s.mediator.ApiMediator;
import com.s.messaging.Message;
import com.zaldanix.cryptosession.SessionCrypto;

import java.util.function.Consumer;

/**
 * The mediator of the command API over one reader: every message that comes back to its address
 * (the answers to its commands and to stop) goes to the results consumer.
 */
public final class CommandMediator extends ApiMediator {

    private final Consumer<Message> results;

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
        super(dispatcher, directory, reader, builderClient, crypto, config, null, null, ExecutionMode.ASYNC);
        this.results = results;
    }

    @Override
    protected void onInitialize() {
    }

    @Override
    public void handle(final Message message) {
        results.accept(message);
    }
}
