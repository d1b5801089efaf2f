/*
 * Wraps a single tag check in its own child chain. Process hands the current context data to a
 * ValueProvider. It then runs TvrFlowValidationTagStep for the stored tag and range, followed by
 * FlowValidationFailedStep. The tag and range are fixed at construction.
 */
package com.s.bx;

import com.s.ee.ValueProvider;
import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.ee.StepBuilder;
import com.s.l.FlowCallback;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TvrFlowValidationStep implements ProcessingStep {
    private final com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
            tag;
    private final IntRange range;

    public TvrFlowValidationStep(
            @NotNull com.talrolio.mpos.sdk.core.emv.tlv.EmvTag tag,
            @Nullable IntRange range) {
        this.tag = tag;
        // The range may be null, in which case the tag step's base check receives no range.
        this.range = range;
    }

    @Override public final void execute(FlowCallback cb, Object param) {
        ProcessingStep.DefaultImpls.execute(this, cb, (ProcessingContext) param);
    }

    @Override public final void process(@NotNull ProcessingContext c) {

        // Passing the same data object keeps the child on the card data this step received, and
        // both child steps cast it to CardData.
        ValueProvider provider = new ValueProvider(c.getData());

        StepBuilder steps = new StepBuilder()

                .then(new com.s.bx
                        .TvrFlowValidationTagStep(this.tag, this.range))

                .then(new com.s.bx
                        .FlowValidationFailedStep());
        c.createChild(provider, steps);
    }

}
