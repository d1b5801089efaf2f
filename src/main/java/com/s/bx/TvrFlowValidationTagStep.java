/*
 * Checks one configured tag on card data. The tag is read by its EMV identifier, and the base
 * class judges it against the optional range with no filter. An accepted tag proceeds to the next
 * step. A rejected tag calls complete, so no UI outcome is sent from this step.
 */
package com.s.bx;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.aw.TagCheckStep;
import com.s.bz.CardData;
import com.s.ee.ProcessingContext;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the configured tag and ends the current chain when its check fails.
 */
public final class TvrFlowValidationTagStep extends TagCheckStep<CardData> {
    private final com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
            tag;

    public TvrFlowValidationTagStep(
            @NotNull com.talrolio.mpos.sdk.core.emv.tlv.EmvTag tag,
            @Nullable IntRange range) {
        // The range is handed to the base check as given, and a null range means no range limit is
        // applied by this step.
        super(range, null, 2);
        this.tag = tag;
    }

    @Override public final void onTlvValid(@Nullable Tlv tlv,
            @NotNull ProcessingContext<CardData> c) {
        c.proceed();
    }

    @Override public final void onTlvInvalid(@NotNull Tlv tlv,
            @NotNull ProcessingContext<CardData> c) {
        // Completing skips FlowValidationFailedStep, the next step in TvrFlowValidationStep's
        // chain.
        c.complete();
    }

    @NotNull @Override public final Tlv readTlv(
            @NotNull ProcessingContext<CardData> c) {
        CardData cardData = c.getData();
        return cardData.findTag(tag.getTag());
    }

    @NotNull @Override public final String getStepName() {
        return "TVRFlowValidationTagStep";
    }
}
