package com.s.messaging;

import com.s.addressing.Address;

/**
 * A message on the dispatcher: its type (the handler a state machine picks for it), the address
 * it comes from, the address it goes to and its payload. Built by {@link MessageBuilder}.
 */
public final class Message {

    private final Address type;
    private final Address source;
    private final Address target;
    private final Object payload;

    Message(final Address type, final Address source, final Address target, final Object payload) {
        this.type = type;
        this.source = source;
        this.target = target;
        this.payload = payload;
    }

    public Address getType() {
        return type;
    }

    public Address getSource() {
        return source;
    }

    public Address getTarget() {
        return target;
    }

    public Object getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return type + " " + source + " -> " + target + ": " + payload;
    }
}
