/*
 * Carries a reader reply: whether anything was received and, if so, the registry of received
 * nodes.
 */
package com.s.payloads;

import com.jalraro.command.CommandRegistry;

/**
 * Payload of a reader reply: the data received, if any.
 */
public final class ResponsePayload {

    public final CommandRegistry registry;
    public final boolean received;

    public ResponsePayload(final boolean received) {
        // Leaves registry null; TransactionHost reads the registry only when received is true.
        this(null, received);
    }

    public ResponsePayload(final CommandRegistry registry, final boolean received) {
        this.registry = registry;
        this.received = received;
    }

    @Override
    public String toString() {
        return received ? "response " + registry : "no response";
    }
}
