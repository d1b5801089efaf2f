package com.s.ee;

/**
 * Int constants in place of an enum. values() returns a copy, so callers cannot change VALUES.
 */
public final class Phase {
    public static final int ACTIVE;
    public static final int FINAL;
    public static final int INITIAL;
    private static final int[] VALUES;

    static {
        ACTIVE = 2;
        FINAL = 3;
        INITIAL = 1;
        VALUES = new int[]{1, 2, 3};
    }

    public static int[] values() {
        return (int[]) VALUES.clone();
    }

    protected Phase() {
    }
}
