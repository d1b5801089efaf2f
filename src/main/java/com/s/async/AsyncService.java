/*
 * The ServiceBase for asynchronous API calls, keyed by the directory's async key and run in the
 * given mode.
 */
package com.s.async;

import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;

/**
 * Service of the asynchronous API calls.
 */
public final class AsyncService extends ServiceBase {

    public AsyncService(final Dispatcher dispatcher, final ServiceDirectory directory, final ExecutionMode mode) {
        super(dispatcher, directory.asyncServiceKey(), null, null, mode);
    }
}
