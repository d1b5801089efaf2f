/*
 * Kernel step whose validator combines a stored TLV validator with the subclass's field name.
 */
package com.s.aw;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RangedKernelStep<InputData> extends AbstractKernelStep<InputData> {
    private final com.s.dt.Validator<Tlv> tlvValidator;

    // Bit 1 of the mask builds the validator from the range instead; bit 0 leaves the range out.
    public RangedKernelStep(IntRange range, com.s.dt.Validator tlvValidator, int mask) {
        // Example: mask 2 with a non-null range stores a LengthRangeFilter on that range, mask 3
        // stores null, and any mask without bit 1 stores the given tlvValidator.
        this((mask & 2) != 0 ? ((mask & 1) != 0 ? null : range) != null ? new com.s.filter.LengthRangeFilter((mask & 1) != 0 ? null : range) : null : tlvValidator);
    }

    private RangedKernelStep(@Nullable com.s.dt.Validator<Tlv> tlvValidator) {
        this.tlvValidator = tlvValidator;
    }

    @Override
    @NotNull
    protected final com.s.dt.Validator<Tlv> validator() {
        return new com.s.filter.CompositeTlvFilter(tlvValidator, fieldName());
    }
}
