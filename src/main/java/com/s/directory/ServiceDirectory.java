package com.s.directory;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.jalraro.elements.ElementGetters;

/**
 * The addresses the services of one mediator are registered at; each directory has its own.
 * As the parts of the billing kernel: the kernel is the primary, the protocol service (the card's
 * kernel) the secondary, and the mediator the callback the kernel reports to.
 */
public final class ServiceDirectory implements ElementGetters {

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
    private final Address billing = key("BILLING");
    private final Address processor = key("PROCESSOR");
    private final Address selector = key("SELECTOR");
    private final Address display = key("DISPLAY");
    private final Address crypto = key("CRYPTO");
    private final Address cryptoPeer = key("CRYPTO_PEER");
    private final Address secureMessaging = key("SECURE_MESSAGING");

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

    public Address secureMessagingServiceKey() {
        return secureMessaging;
    }

    public Address billingServiceKey() {
        return billing;
    }

    @Override
    public Address getPrimary() {
        return billing;
    }

    @Override
    public Address getSecondary() {
        return protocol;
    }

    @Override
    public Address getDisplayElement() {
        return display;
    }

    @Override
    public Address getCryptoElement() {
        return crypto;
    }

    @Override
    public Address getCryptoPeer() {
        return cryptoPeer;
    }

    @Override
    public Address getServerCallback() {
        return api;
    }

    @Override
    public Address getKeyResultCallback() {
        return api;
    }

    @Override
    public Address getErrorCallback() {
        return api;
    }

    @Override
    public Address getResultCallback() {
        return api;
    }

    @Override
    public Address getProcessorAddress() {
        return processor;
    }

    @Override
    public Address getSelectorAddress() {
        return selector;
    }
}
