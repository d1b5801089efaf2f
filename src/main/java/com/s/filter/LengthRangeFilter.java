/*
 * Accepts a TLV when its length lies in the given IntRange. Both bounds are inclusive, so the
 * range 1..8 accepts 8 and rejects 0 and 9.
 */
package com.s.filter;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dt.Validator;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class LengthRangeFilter implements Validator {
    private final IntRange range;

    public LengthRangeFilter(@NotNull IntRange range) {
        this.range = range;
    }

    @Override
    public final boolean isValid(Object o) {
        Tlv tlv = (Tlv) o;
        return range.contains(tlv.getLength());
    }
}
