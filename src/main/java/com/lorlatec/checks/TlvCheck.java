package com.lorlatec.checks;

import com.lorlatec.engine.FlowContext;
import com.lorlatec.flow.FlowCallback;
import com.s.dt.Validator;
import com.s.ee.FlowStep;
import com.s.filter.CompositeTlvFilter;
import com.s.filter.LengthRangeFilter;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A step that finds one TLV in its context and checks it: present (and passing the validator, or
 * the length range) goes to onPresent, which proceeds; otherwise onMissing, which ends the run.
 * As in com.s.aw.RangedKernelStep, mask bit 2 builds the validator from the range and bit 1 drops
 * the range.
 */
public abstract class TlvCheck<T> implements FlowStep {
    @Nullable
    private final Validator<Tlv> validator;

    protected TlvCheck(@Nullable IntRange range, @Nullable Validator<Tlv> validator, int mask) {
        IntRange given = (mask & 1) != 0 ? null : range;
        this.validator = (mask & 2) != 0 ? (given != null ? new LengthRangeFilter(given) : null) : validator;
    }

    @NotNull
    public abstract Tlv findTlv(@NotNull FlowContext<T> context);

    @NotNull
    public abstract String name();

    public void onPresent(@NotNull Tlv tlv, @NotNull FlowContext<T> context) {
        context.proceed();
    }

    public void onMissing(@Nullable Tlv tlv, @NotNull FlowContext<T> context) {
        context.fail();
    }

    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void process(@NotNull FlowContext context) {
        Tlv tlv = findTlv(context);
        if (new CompositeTlvFilter(validator, name()).matches(tlv)) {
            onPresent(tlv, context);
        } else {
            onMissing(tlv, context);
        }
    }
}
