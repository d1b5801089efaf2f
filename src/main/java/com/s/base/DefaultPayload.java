package com.s.base;

/**
 * A payload with nothing to wipe.
 */
public class DefaultPayload implements Command {
    @Override
    public void release() {
    }
}
