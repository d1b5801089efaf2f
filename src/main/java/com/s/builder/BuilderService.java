/*
 * Registers a service for the builder client at the directory's builder address, with no model or
 * callbacks; it keeps the client and uses the base class's state machine, whose one state has no
 * handlers, and its plain participant.
 */
package com.s.builder;

import com.s.core.ServiceBase;
import com.s.device.BuilderClient;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;

/**
 * Service of the builder client.
 */
public final class BuilderService extends ServiceBase {

    private final BuilderClient client;

    public BuilderService(final Dispatcher dispatcher, final ServiceDirectory directory, final BuilderClient client, final ExecutionMode mode) {
        super(dispatcher, directory.builderServiceKey(), null, null, mode);
        this.client = client;
    }
}
