/*
 * Registers the handshake worker under the directory's handshake worker key and keeps the string
 * helpers and handshake client it is given, the same types HandshakeService takes. It overrides no
 * ServiceBase method.
 */
package com.s.handshakeworker;

import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.handshake.HandshakeClient;
import com.s.handshake.StringUtilsWrapper;

/**
 * Handshake worker; shares the service's client.
 */
public final class HandshakeWorker extends ServiceBase {

    private final StringUtilsWrapper shared;
    private final HandshakeClient client;

    public HandshakeWorker(final Dispatcher dispatcher, final ServiceDirectory directory, final StringUtilsWrapper shared,
            final HandshakeClient client, final ExecutionMode mode) {
        super(dispatcher, directory.handshakeWorkerKey(), null, null, mode);
        this.shared = shared;
        this.client = client;
    }
}
