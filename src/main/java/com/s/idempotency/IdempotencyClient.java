/*
 * A participant at the given address that carries the idempotency cache it was built with as a
 * public field.
 */
package com.s.idempotency;

import com.s.addressing.Address;
import com.s.participants.Participant;

/**
 * Participant of the digest provider.
 */
public final class IdempotencyClient extends Participant {

    public final DefaultIdempotencyCache cache;

    public IdempotencyClient(final DefaultIdempotencyCache cache, final Address address) {
        super(address);
        this.cache = cache;
    }
}
