package com.s.messaging;

/**
 * Empty payload: the message type says everything.
 */
public final class DefaultPayload {

    @Override
    public String toString() {
        return "(empty)";
    }
}
