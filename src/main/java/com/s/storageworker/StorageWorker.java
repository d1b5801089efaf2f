/*
 * Registers a storage worker with the dispatcher under the directory's storage-worker key, holding
 * on to the storage backend and client it is built with.
 */
package com.s.storageworker;

import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.storage.StorageBackend;
import com.s.storage.StorageClient;

/**
 * Storage worker; shares the service's backend and client.
 */
public final class StorageWorker extends ServiceBase {

    private final StorageBackend shared;
    private final StorageClient client;

    public StorageWorker(final Dispatcher dispatcher, final ServiceDirectory directory, final StorageBackend shared,
            final StorageClient client, final ExecutionMode mode) {
        // Passes the same two nulls and mode to ServiceBase as the storage service does; only the
        // directory key differs.
        super(dispatcher, directory.storageWorkerKey(), null, null, mode);
        this.shared = shared;
        this.client = client;
    }
}
