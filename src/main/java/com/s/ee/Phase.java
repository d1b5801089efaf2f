package com.s.ee;

/**
 * Int constants in place of an enum. values() returns a copy, so callers cannot change VALUES.
 */
public final class Phase {
    public static final int ACTIVE;
    public static final int FINAL;
    public static final int INITIAL;
    // The phases the steps name, each one of the three above (see PhaseMappings): errors found while
    // processing show a processing error, ending the application or falling back asks for another
    // card or interface (ready to read), and candidate selection is not yet ready.
    public static final int CHECK_FAILED;
    public static final int DATA_VALIDATION;
    public static final int FAILED;
    public static final int INVALID_DATA;
    public static final int PROCESSING;
    public static final int END_APPLICATION;
    public static final int FALLBACK;
    public static final int SELECT_CANDIDATE;
    private static final int[] VALUES;

    static {
        ACTIVE = 2;
        FINAL = 3;
        INITIAL = 1;
        CHECK_FAILED = DATA_VALIDATION = FAILED = INVALID_DATA = PROCESSING = ACTIVE;
        END_APPLICATION = FALLBACK = FINAL;
        SELECT_CANDIDATE = INITIAL;
        VALUES = new int[]{1, 2, 3};
    }

    public static int[] values() {
        return VALUES.clone();
    }

    protected Phase() {
    }
}
