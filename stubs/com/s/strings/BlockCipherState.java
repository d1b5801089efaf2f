package com.s.strings;

/**
 * Stand-in for the state of the hidden block decoder in com.s.process.ProcessKeys (its lock,
 * halves, index, key schedule and round function): not decoded here, the class refuses to load.
 */
public final class BlockCipherState {

    public static Object lock = refuse();
    public static int index;
    public static int left;
    public static int right;

    private BlockCipherState() {
    }

    public static void transformKey(int[] key) {
        refuse();
    }

    public static int roundFunction(int half) {
        refuse();
        return 0;
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
