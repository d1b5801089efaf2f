package com.s.process;

/**
 * The process kernel's model: the keys its messages and states go by.
 */
public final class SecureMessage {

    public final ProcessKeys keys;

    public SecureMessage(final ProcessKeys keys) {
        this.keys = keys;
    }
}
