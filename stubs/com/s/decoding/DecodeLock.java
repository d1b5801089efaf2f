package com.s.decoding;

/**
 * Stand-in for the state of the hidden string decoder in com.s.mediator.StringDecoder (its lock
 * and position): not decoded here, the class refuses to load.
 */
public final class DecodeLock {

    public static Object lock = refuse();
    public static int position;

    private DecodeLock() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
