package com.zalratec.runner;

import com.jalraro.elements.ElementGetters;
import com.s.dispatch.ExecutionMode;
import com.zalratec.crypto.CryptoModule;
import com.zalratec.display.DisplayModule;
import com.zalratec.engine.EngineConnection;
import com.zalratec.listener.ReaderConfig;

/**
 * Runs one session of the engine: puts its crypto and display modules on the connection's
 * dispatcher and starts it.
 */
public final class SessionRunner {

    public SessionRunner(final EngineConnection connection, final ElementGetters context, final ReaderConfig config,
                         final SessionSettings settings, final ExecutionMode mode) {
        new CryptoModule(connection, context, settings.cryptoProvider, mode);
        new DisplayModule(connection, context, settings.listener, mode);
        connection.getDispatcher().start();
    }
}
