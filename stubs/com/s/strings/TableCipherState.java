package com.s.strings;

/**
 * Stand-in for the state of the hidden table decoder in com.s.process.ProcessKeys (its lock,
 * length and index): not decoded here, the class refuses to load.
 */
public final class TableCipherState {

    public static Object lock = refuse();
    public static int length;
    public static int index;

    private TableCipherState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
