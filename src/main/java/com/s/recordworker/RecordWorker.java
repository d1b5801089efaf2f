/*
 * Sets up the record worker as a ServiceBase on the dispatcher under the directory's record worker
 * key.
 */
package com.s.recordworker;

import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.records.RecordClient;
import com.s.records.RecordStore;

/**
 * Record worker; shares the service's store and client.
 */
public final class RecordWorker extends ServiceBase {

    private final RecordStore shared;
    private final RecordClient client;

    /**
     * The caller must pass the store and client given to RecordService for the two to work on the
     * same records.
     */
    public RecordWorker(final Dispatcher dispatcher, final ServiceDirectory directory, final RecordStore shared,
            final RecordClient client, final ExecutionMode mode) {
        super(dispatcher, directory.recordWorkerKey(), null, null, mode);
        this.shared = shared;
        this.client = client;
    }
}
