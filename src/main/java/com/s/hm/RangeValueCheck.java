/*
 * Accepts a length between min and max with both ends included; for example, a range of 2 to 4
 * accepts 2, 3 and 4.
 */
package com.s.hm;

public class RangeValueCheck implements ValueCheck {
    private final int min;
    private final int max;

    public RangeValueCheck(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean accepts(int length) {
        return length >= min && length <= max;
    }
}
