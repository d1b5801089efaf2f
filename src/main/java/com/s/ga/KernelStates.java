package com.s.ga;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;

/**
 * The ten states of the billing kernel, the same for every set (a handler's context and the
 * kernel's model name the same states).
 */
public final class KernelStates {

    private static final Address idle = new Address(AddressIds.next(), "IDLE");
    private static final Address started = new Address(AddressIds.next(), "STARTED");
    private static final Address prepared = new Address(AddressIds.next(), "PREPARED");
    private static final Address configured = new Address(AddressIds.next(), "CONFIGURED");
    private static final Address resolved = new Address(AddressIds.next(), "RESOLVED");
    private static final Address authorized = new Address(AddressIds.next(), "AUTHORIZED");
    private static final Address confirmed = new Address(AddressIds.next(), "CONFIRMED");
    private static final Address captured = new Address(AddressIds.next(), "CAPTURED");
    private static final Address settled = new Address(AddressIds.next(), "SETTLED");
    private static final Address completed = new Address(AddressIds.next(), "COMPLETED");

    public Address idle() {
        return idle;
    }

    public Address started() {
        return started;
    }

    public Address prepared() {
        return prepared;
    }

    public Address configured() {
        return configured;
    }

    public Address resolved() {
        return resolved;
    }

    public Address authorized() {
        return authorized;
    }

    public Address confirmed() {
        return confirmed;
    }

    public Address captured() {
        return captured;
    }

    public Address settled() {
        return settled;
    }

    public Address completed() {
        return completed;
    }
}
