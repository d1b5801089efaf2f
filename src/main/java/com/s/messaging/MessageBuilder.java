package com.s.messaging;

import com.s.addressing.Address;

/**
 * Collects the parts of a {@link Message}.
 */
public final class MessageBuilder {

    public Address type;
    public Address source;
    public Address target;
    /** The data command a display request names; the message itself does not carry it. */
    public Address dataCommand;
    public Object payload;

    public Message build() {
        return new Message(type, source, target, payload);
    }
}
