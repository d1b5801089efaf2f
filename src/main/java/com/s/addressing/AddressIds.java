package com.s.addressing;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out address ids, each one once per process.
 */
public final class AddressIds {

    private static final AtomicInteger LAST = new AtomicInteger();

    private AddressIds() {
    }

    public static int next() {
        return LAST.incrementAndGet();
    }
}
