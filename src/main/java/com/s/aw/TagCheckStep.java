package com.s.aw;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dt.Validator;
import com.s.ee.ProcessingContext;
import com.s.ee.Phase;
import com.s.ee.ProcessingStep;
import com.s.ee.UiOutcomeListener;
import com.s.filter.LengthRangeFilter;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A step that reads one TLV and branches on whether it is there and passes the step's validator:
 * onTlvValid (by default the flow goes on) or onTlvInvalid.
 */
public abstract class TagCheckStep<T> implements ProcessingStep<T> {
    @Nullable
    private final Validator<Tlv> validator;

    // As RangedKernelStep's: bit 2 of the mask builds a length check from the range instead of the
    // given validator, bit 1 leaves the range out (no check beyond presence).
    public TagCheckStep(@Nullable IntRange range, @Nullable Validator validator, int mask) {
        IntRange kept = (mask & 1) != 0 ? null : range;
        this.validator = (mask & 2) != 0 ? (kept != null ? new LengthRangeFilter(kept) : null) : validator;
    }

    @NotNull
    public abstract Tlv readTlv(@NotNull ProcessingContext<T> c);

    @NotNull
    public abstract String getStepName();

    public void onTlvValid(@Nullable Tlv tlv, @NotNull ProcessingContext<T> c) {
        c.proceed();
    }

    // As AbstractKernelStep's: a missing or invalid TLV ends the application as invalid data.
    public void onTlvInvalid(@NotNull Tlv tlv, @NotNull ProcessingContext<T> c) {
        UiOutcomeListener.DefaultImpls.reportOutcome(c, Phase.INVALID_DATA, null, false, 6);
    }

    @Override
    public final void process(@NotNull ProcessingContext c) {
        Tlv tlv = readTlv(c);
        if (tlv.getContent() != null && (validator == null || validator.isValid(tlv))) {
            onTlvValid(tlv, c);
        } else {
            onTlvInvalid(tlv, c);
        }
    }
}
