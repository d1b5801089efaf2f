package com.s.storage;

import com.s.addressing.Address;
import com.s.participants.Participant;

/**
 * Participant of the storage service; the worker shares it.
 */
public final class StorageClient extends Participant {

    public final StorageBackend backend;

    public StorageClient(final StorageBackend backend, final Address address) {
        super(address);
        this.backend = backend;
    }
}
