/*
 * A service at the directory's idempotency address that keeps a shared idempotency cache and the
 * given client. The client is handed out as its participant, so ServiceBase.lookup at that address
 * returns the client.
 */
package com.s.digest;

import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.idempotency.DefaultIdempotencyCache;
import com.s.idempotency.IdempotencyClient;
import com.s.participants.Participant;

/**
 * Digest provider at the idempotency address; its participant is the idempotency client.
 */
public final class DigestProvider extends ServiceBase {

    private final DefaultIdempotencyCache shared;
    private final IdempotencyClient client;

    public DigestProvider(final Dispatcher dispatcher, final ServiceDirectory directory, final DefaultIdempotencyCache shared,
            final IdempotencyClient client, final ExecutionMode mode) {
        super(dispatcher, directory.idempotencyServiceKey(), null, null, mode);
        this.shared = shared;
        this.client = client;
    }

    /**
     * The client object is returned as the participant instead of a new one, and activate stores
     * it under the service address.
     */
    @Override
    public Participant createParticipant() {
        return client;
    }
}
