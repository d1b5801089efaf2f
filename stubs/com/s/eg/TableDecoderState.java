/*
 * Stand-in for the shared state of a hidden table decoder. Its set-up is hidden and refuses, so the
 * class cannot be initialised and no table is decoded through it.
 */
package com.s.eg;

public final class TableDecoderState {
    public static final Object lock = refuse();
    public static int position;
    public static char current;
    public static char previous;
    public static int count;

    private TableDecoderState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
