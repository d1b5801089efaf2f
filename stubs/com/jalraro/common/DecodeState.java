/*
 * Stand-in for the shared state of a hidden string decoder. Its set-up is hidden and refuses, so the
 * class cannot be initialised and no string is decoded through it.
 */
package com.jalraro.common;

public class DecodeState {
    public static final Object lock = refuse();
    public static int index;

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
