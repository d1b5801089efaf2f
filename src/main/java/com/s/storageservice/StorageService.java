/*
 * Registers the storage service with the dispatcher under the directory's storage-service key. Its
 * participant is the storage client handed in from outside rather than one it builds itself.
 */
package com.s.storageservice;

import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.participants.Participant;
import com.s.storage.StorageBackend;
import com.s.storage.StorageClient;

/**
 * Storage service; its participant is the shared storage client.
 */
public final class StorageService extends ServiceBase {

    private final StorageBackend shared;
    private final StorageClient client;

    public StorageService(final Dispatcher dispatcher, final ServiceDirectory directory, final StorageBackend shared,
            final StorageClient client, final ExecutionMode mode) {
        super(dispatcher, directory.storageServiceKey(), null, null, mode);
        this.shared = shared;
        this.client = client;
    }

    @Override
    public Participant createParticipant() {
        // Returns the injected field, so every call yields the same client instance that was
        // passed to the constructor.
        return client;
    }
}
