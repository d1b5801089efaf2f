package com.zalratec.starter;

import com.jalraro.elements.ElementGetters;
import com.s.dispatch.ExecutionMode;
import com.s.ez.CardReader;
import com.zalratec.engine.EngineConnection;
import com.zalratec.listener.CryptoProvider;
import com.zalratec.listener.DisplayListener;
import com.zalratec.listener.ReaderCallback;
import com.zalratec.listener.ReaderHandler;
import com.zalratec.runner.SessionSettings;

/**
 * Starts a reader session on the engine connection with what the caller gives: its parts'
 * addresses, its callback and the settings of the session's modules.
 */
public abstract class ReaderStarter {

    protected final EngineConnection connection;
    protected final ElementGetters context;
    protected final ReaderCallback config;
    protected final SessionSettings settings;

    protected ReaderStarter(final EngineConnection connection, final ElementGetters context, final CardReader reader,
                            final ReaderCallback callback, final ReaderHandler handler,
                            final CryptoProvider cryptoProvider, final DisplayListener listener,
                            final ExecutionMode mode) {
        this.connection = connection;
        this.context = context;
        this.config = callback;
        this.settings = new SessionSettings(cryptoProvider, listener);
    }

    public abstract void start();
}
