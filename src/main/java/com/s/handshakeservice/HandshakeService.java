/*
 * Registers the handshake service under the directory's handshake service key. It returns the
 * client it was given as its participant rather than building one, so code built with the same
 * client instance shares it.
 */
package com.s.handshakeservice;

import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.handshake.HandshakeClient;
import com.s.handshake.StringUtilsWrapper;
import com.s.participants.Participant;

/**
 * Handshake service; its participant is the shared handshake client.
 */
public final class HandshakeService extends ServiceBase {

    private final StringUtilsWrapper shared;
    private final HandshakeClient client;

    public HandshakeService(final Dispatcher dispatcher, final ServiceDirectory directory, final StringUtilsWrapper shared,
            final HandshakeClient client, final ExecutionMode mode) {
        super(dispatcher, directory.handshakeServiceKey(), null, null, mode);
        this.shared = shared;
        this.client = client;
    }

    @Override
    public Participant createParticipant() {
        // Every call returns the same instance passed to the constructor.
        return client;
    }
}
