/*
 * Accepts only the two exact lengths min and max, so with 2 and 4 a length of 3 is rejected.
 */
package com.s.hm;

public class PairValueCheck implements ValueCheck {
    private final int min;
    private final int max;

    public PairValueCheck(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean accepts(int length) {
        return length == min || length == max;
    }

}
