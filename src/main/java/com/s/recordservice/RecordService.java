/*
 * Sets up a ServiceBase on the dispatcher with the directory's record service key and the given
 * execution mode. It offers the record client it was given as its participant, so other services
 * reach the records through that one client.
 */
package com.s.recordservice;

import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.participants.Participant;
import com.s.records.RecordClient;
import com.s.records.RecordStore;

/**
 * Record service; its participant is the shared record client.
 */
public final class RecordService extends ServiceBase {

    private final RecordStore shared;
    private final RecordClient client;

    public RecordService(final Dispatcher dispatcher, final ServiceDirectory directory, final RecordStore shared,
            final RecordClient client, final ExecutionMode mode) {
        super(dispatcher, directory.recordServiceKey(), null, null, mode);
        this.shared = shared;
        this.client = client;
    }

    @Override
    public Participant createParticipant() {
        // Returns the same client each time, never a new participant.
        return client;
    }
}
