package com.s.messaging;

import com.s.addressing.Address;

/**
 * Collects the parts of a {@link Message}.
 */
public final class MessageBuilder {

    public Address type;
    public Address source;
    public Address target;
    public Object payload;

    public Message build() {
        return new Message(type, source, target, payload);
    }
}
