/*
 * Collects a crypto factory, a reader factory, a log handler, a result callback, a card reader, a
 * session and command factories. build then produces a ServiceHost or throws
 * InitializationException.
 */
package com.s.ez;

import com.s.errors.InitializationException;
import com.s.logging.LogHandler;

import java.util.List;

/**
 * Конфигуратор операции
 *
 */
public interface TransactionBuilder {

    /**
     * withSource is overloaded on three parameter types, so passing a bare null literal is
     * ambiguous and needs a cast to choose one.
     */
    TransactionBuilder withSource(CryptoFactory cryptoFactory);
    TransactionBuilder withSource(ReaderFactory readerFactory);
    TransactionBuilder withSource(LogHandler logHandler);
    TransactionBuilder withCallback(ResultCallback resultCallback);
    TransactionBuilder withReader(CardReader reader);
    TransactionBuilder withSession(Session session);
    ServiceHost build() throws InitializationException;
    TransactionBuilder withCommands(List<CommandFactory> commandFactories);
}
