package com.s.cryptogram;

import com.s.aw.RangedKernelStep;
import com.s.flow.FlowContext;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

/**
 * The D-PAS kernel's cryptogram step: the card's application cryptogram (9F26, from its GPO
 * response) must be there with its 8 bytes; else the data is invalid and the run ends with a
 * processing error (RangedKernelStep).
 */
public final class CryptogramStep extends RangedKernelStep<Object> {
    public CryptogramStep() {
        super(new IntRange(8, 8), null, 2);
    }

    @Override
    @NotNull
    protected String fieldName() {
        return EmvTag.APPLICATION_CRYPTOGRAM.getTag();
    }

    @Override
    @NotNull
    protected Tlv extractTlv(@NotNull FlowContext<Object> context) {
        Tlv tlv = context.getProcessingData().cardTlv(fieldName());
        return tlv != null ? tlv : new Tlv(fieldName());
    }
}
