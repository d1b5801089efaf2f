package com.s.records;

import com.s.addressing.Address;
import com.s.participants.Participant;

/**
 * Participant of the record service; the worker shares it.
 */
public final class RecordClient extends Participant {

    public final RecordStore store;

    public RecordClient(final RecordStore store, final Address address) {
        super(address);
        this.store = store;
    }
}
