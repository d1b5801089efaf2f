package com.sdk.reader;

import com.s.aw.RangedKernelStep;
import com.s.flow.FlowContext;
import com.s.s.GetProcessingOptionsResponse;
import com.s.s.GpoResponse;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads one tag of the GPO response (the flow's data; a missing tag is an empty TLV): present, and
 * of a length in the range when one is given, the flow goes on; else the run ends with a processing
 * error (RangedKernelStep).
 */
public final class TagReader extends RangedKernelStep<GpoResponse> {
    private final EmvTag tag;

    public TagReader(@NotNull EmvTag tag, @Nullable IntRange range) {
        super(range, null, 2);
        this.tag = tag;
    }

    @Override
    @NotNull
    protected String fieldName() {
        return tag.getTag();
    }

    @Override
    @NotNull
    protected Tlv extractTlv(@NotNull FlowContext<GpoResponse> context) {
        GetProcessingOptionsResponse content = context.getData().content;
        if (content != null) {
            for (Tlv tlv : content.getTlvs()) {
                if (tlv.getTag().equals(tag.getTag())) return tlv;
            }
        }
        return new Tlv(tag.getTag());
    }
}
