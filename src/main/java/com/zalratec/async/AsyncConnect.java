/*
 * Starts a card-reader session by building a SessionRunner from state inherited from
 * ReaderStarter. The constructor only forwards its arguments to the parent, and start() later
 * reads the parent's connection, context, config and settings.
 */
package com.zalratec.async;

import com.jalraro.elements.ElementGetters;
import com.zalratec.engine.EngineConnection;
import com.s.dispatch.ExecutionMode;
import com.zalratec.listener.CryptoProvider;
import com.zalratec.listener.DisplayListener;
import com.s.ez.CardReader;
import com.zalratec.listener.ReaderCallback;
import com.zalratec.listener.ReaderConfig;
import com.zalratec.listener.ReaderHandler;
import com.zalratec.runner.SessionRunner;
import com.zalratec.starter.ReaderStarter;

public final class AsyncConnect extends ReaderStarter {

    public AsyncConnect(
            final EngineConnection connection,
            final ElementGetters contextIntf,
            final CardReader reader,
            final ReaderHandler handler,
            final ReaderCallback callback,
            final CryptoProvider cryptoProvider,
            final DisplayListener listener,
            final ExecutionMode mode
    ) {
        // The parent receives callback before handler, the reverse of this constructor's parameter
        // order, and receives mode unchanged.
        super(
                connection,
                contextIntf,
                reader,
                callback,
                handler,
                cryptoProvider,
                listener,
                mode);
    }

    @Override
    public void start() {
        // The cast throws ClassCastException if the inherited config is not a ReaderConfig.
        final ReaderConfig config =
                (ReaderConfig) this.config;

        // The runner always gets ExecutionMode.ASYNC, whatever mode the constructor was given, and
        // the new instance is not kept in any field.
        new SessionRunner(
                connection,
                context,
                config,
                settings,
                ExecutionMode.ASYNC
        );
    }
}
