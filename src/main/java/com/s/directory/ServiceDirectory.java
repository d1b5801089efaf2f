/*
 * Holds one address per service of a mediator, each created once when the directory is
 * constructed. The services pass these addresses to ServiceBase, which registers them with the
 * dispatcher under them. Two directories give different addresses for the same name, because every
 * key draws a fresh id. Each getter returns the same instance on every call, so a service and the
 * messages sent to it agree on the address.
 */
package com.s.directory;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;

/**
 * The addresses the services of one mediator are registered at; each directory has its own.
 */
public final class ServiceDirectory {

    /**
     * Field initializers run in declaration order, so each directory draws its ids in this order,
     * from API through IDEMPOTENCY.
     */
    private final Address api = key("API");
    private final Address async = key("ASYNC");
    private final Address builder = key("BUILDER");
    private final Address sync = key("SYNC");
    private final Address function = key("FUNCTION");
    private final Address reader = key("READER");
    private final Address clock = key("CLOCK");
    private final Address protocol = key("PROTOCOL");
    private final Address handshake = key("HANDSHAKE");
    private final Address handshakeWorker = key("HANDSHAKE_WORKER");
    private final Address record = key("RECORD");
    private final Address recordWorker = key("RECORD_WORKER");
    private final Address storage = key("STORAGE");
    private final Address storageWorker = key("STORAGE_WORKER");
    private final Address card = key("CARD");
    private final Address idempotency = key("IDEMPOTENCY");

    /**
     * Each call takes a new id from AddressIds and adds a suffix to the name; for example,
     * "READER" becomes "READER_SERVICE".
     */
    private static Address key(final String name) {
        return new Address(AddressIds.next(), name + "_SERVICE");
    }

    public Address apiServiceKey() {
        return api;
    }

    public Address asyncServiceKey() {
        return async;
    }

    public Address builderServiceKey() {
        return builder;
    }

    public Address syncServiceKey() {
        return sync;
    }

    public Address functionServiceKey() {
        return function;
    }

    public Address readerServiceKey() {
        return reader;
    }

    public Address clockServiceKey() {
        return clock;
    }

    public Address protocolServiceKey() {
        return protocol;
    }

    public Address handshakeServiceKey() {
        return handshake;
    }

    public Address handshakeWorkerKey() {
        return handshakeWorker;
    }

    public Address recordServiceKey() {
        return record;
    }

    public Address recordWorkerKey() {
        return recordWorker;
    }

    public Address storageServiceKey() {
        return storage;
    }

    public Address storageWorkerKey() {
        return storageWorker;
    }

    public Address cardServiceKey() {
        return card;
    }

    public Address idempotencyServiceKey() {
        return idempotency;
    }
}
