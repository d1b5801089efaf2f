package com.s.impl;

import com.jalraro.command.CommandRegistry;
import com.s.errors.InitializationException;
import com.s.ez.CardReader;
import com.s.ez.CommandFactory;
import com.s.ez.CryptoFactory;
import com.s.ez.ReaderConfig;
import com.s.ez.ReaderFactory;
import com.s.ez.ResultCallback;
import com.s.ez.ServiceHost;
import com.s.ez.Session;
import com.s.ez.TransactionBuilder;
import com.s.gv.SdkHolder;
import com.s.logging.LogHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's transaction builder: a reader is required; the reader profile comes from the reader
 * factory ({@link ReaderFactory#create()}). Building a host gives the SDK its command registry,
 * which {@link com.s.ez.Request#builder()} needs.
 */
public final class DefaultTransactionBuilder implements TransactionBuilder {

    private CryptoFactory cryptoFactory;
    private ReaderFactory readerFactory;
    private LogHandler logHandler;
    private ResultCallback callback;
    private CardReader reader;
    private Session session;
    private final List<CommandFactory> commands = new ArrayList<>();

    @Override
    public TransactionBuilder withSource(final CryptoFactory cryptoFactory) {
        this.cryptoFactory = cryptoFactory;
        return this;
    }

    @Override
    public TransactionBuilder withSource(final ReaderFactory readerFactory) {
        this.readerFactory = readerFactory;
        return this;
    }

    @Override
    public TransactionBuilder withSource(final LogHandler logHandler) {
        this.logHandler = logHandler;
        return this;
    }

    @Override
    public TransactionBuilder withCallback(final ResultCallback resultCallback) {
        this.callback = resultCallback;
        return this;
    }

    @Override
    public TransactionBuilder withReader(final CardReader reader) {
        this.reader = reader;
        return this;
    }

    @Override
    public TransactionBuilder withSession(final Session session) {
        this.session = session;
        return this;
    }

    @Override
    public ServiceHost build() throws InitializationException {
        if (reader == null) {
            throw new InitializationException("No card reader");
        }
        if (SdkHolder.INSTANCE.commandRegistry == null) {
            SdkHolder.INSTANCE.commandRegistry = new CommandRegistry();
        }
        ReaderConfig config = readerFactory instanceof ReaderConfig ? (ReaderConfig) readerFactory : null;
        return new TransactionHost(reader, config, callback, session, commands, cryptoFactory);
    }

    @Override
    public TransactionBuilder withCommands(final List<CommandFactory> commandFactories) {
        commands.addAll(commandFactories);
        return this;
    }
}
