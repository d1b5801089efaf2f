/*
 * Maps each Phase p at index p - 1: INITIAL gives 1, FINAL 2, ACTIVE 3.
 */
package com.s.ee;

public final class PhaseMappings {
    public static final int[] mapping = new int[Phase.values().length];

    static {
        mapping[Phase.INITIAL - 1] = 1;
        mapping[Phase.FINAL - 1] = 2;
        mapping[Phase.ACTIVE - 1] = 3;
    }
}
