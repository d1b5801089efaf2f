package com.jalraro.ranges;

import com.jalraro.bits.BitRange;

import java.util.ArrayList;
import java.util.List;

/** The AFL entries still to read, the current one first. */
public class BitRangeList {

    private final List<BitRange> ranges;

    public BitRangeList(List<BitRange> ranges) {
        this.ranges = new ArrayList<>(ranges);
    }

    public boolean hasRanges() {
        return !ranges.isEmpty();
    }

    /** Whether records of the current entry take part in offline data authentication. */
    public boolean isFlagged() {
        return hasRanges() && ranges.get(0).recordsForOda > 0;
    }

    public BitRange getRange() {
        return hasRanges() ? ranges.get(0) : null;
    }

    public void reset() {
        ranges.clear();
    }
}
