/*
 * Registers the synchronous-call service with the dispatcher under the directory's sync-service
 * key, adding nothing of its own to ServiceBase.
 */
package com.s.sync;

import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;

/**
 * Service of the synchronous API calls.
 */
public final class SyncService extends ServiceBase {

    public SyncService(final Dispatcher dispatcher, final ServiceDirectory directory, final ExecutionMode mode) {
        super(dispatcher, directory.syncServiceKey(), null, null, mode);
    }
}
