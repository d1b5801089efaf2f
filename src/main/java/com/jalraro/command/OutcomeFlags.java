/*
 * Wraps the bit ranges carried by a ByteField in a BitRangeList taken at construction. Each query
 * and the clear call delegate to that list, and return false or null, or do nothing, when it is
 * absent.
 */
package com.jalraro.command;

import com.jalraro.bits.BitRange;
import com.jalraro.ranges.BitRangeList;
import com.jalraro.data.ByteField;

public class OutcomeFlags extends CommandNode {
    private final BitRangeList ranges;

    public OutcomeFlags(ByteField build) {
        super(ConfigKeys.lookup(-16777203), build);

        // Unlike the DataBase subclasses, this constructor has no default field, so build must not
        // be null: getRanges is called on it directly.
        this.ranges = new BitRangeList(build.getRanges());


    }

    public boolean isOutcomeSet() {
        return ranges != null && ranges.hasRanges();
    }

    public boolean isFlagged() {
        return ranges != null && ranges.isFlagged();
    }

    public BitRange getRange() {
        return ranges != null ? ranges.getRange() : null;

    }

    /**
     * Resets the shared list in place, so later isOutcomeSet, isFlagged and getRange calls see the
     * reset state.
     */
    public void clear() {
        if (ranges != null) {
            ranges.reset();
        }
    }
}
