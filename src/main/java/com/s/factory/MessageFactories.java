package com.s.factory;

import com.s.addressing.Address;
import com.s.participants.Participant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The participants of the started services, by service address: the table
 * {@link com.s.core.ServiceBase#lookup(Address)} reads.
 */
public final class MessageFactories {

    public static final Map<Address, Participant> byAddress = new ConcurrentHashMap<>();

    private MessageFactories() {
    }
}
