/*
 * Stand-in for the shared state of a hidden block decoder: its lock and halves only; the key
 * schedule and round function are hidden and refuse.
 */
package com.s.eg;

public final class CipherState {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    private CipherState() {
    }

    public static void advanceKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }

    public static int feistel(int half) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
