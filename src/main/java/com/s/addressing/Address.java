package com.s.addressing;

/**
 * Address on the dispatcher: names a service, a state of a state machine or a message type.
 * Two addresses are the same when their ids are.
 */
public final class Address {

    public final int id;
    public final String name;

    public Address(final int id) {
        this(id, String.valueOf(id));
    }

    public Address(final int id, final String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Address && ((Address) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
