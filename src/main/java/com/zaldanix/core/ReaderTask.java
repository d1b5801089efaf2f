package com.zaldanix.core;

import com.zalratec.protocol.RequestController;

/**
 * A reader's task: the registry in which its states put their handlers, by message type.
 */
public final class ReaderTask {

    private final RequestController registry;

    public ReaderTask(final RequestController registry) {
        this.registry = registry;
    }

    public RequestController getRegistry() {
        return registry;
    }
}
