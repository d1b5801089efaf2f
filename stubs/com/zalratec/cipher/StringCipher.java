// Stand-in for the state of a hidden string decoder: it refuses, so no hidden string is decoded
// (the crypto module's initial state name stays hidden and the module is not built).
package com.zalratec.cipher;

public final class StringCipher {

    public static final Object lock = new Object();
    public static int position;
    public static long shift;

    private StringCipher() {
    }

    public static char[] prepare(long key, char[] input, int seed) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
