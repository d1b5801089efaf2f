package com.sdk.tags;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.callback.FlowCallback;
import com.s.eb.TlvEntry;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.cp.RangeRule;
import com.sdk.rules.RangeRules;
import com.sdk.rules.TagPayload;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TagDataStep implements FlowStep {


    private final List<RangeRule> rules;

    public TagDataStep() {
        this(RangeRules.DEFAULTS);
    }

    private TagDataStep(final @NotNull List<RangeRule> rules) {
        this.rules = rules;
    }

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
    }

    @Override
    public void execute(final @NotNull FlowContext context) {

        TagPayload payload = (TagPayload) context.payload();

        for (RangeRule rule : this.rules) {

            TlvEntry applicationData = payload.entries.find(rule.tag);
            Tlv tlv = context.processingData().findTlv(rule.tag);
            byte[] tagData = tlv != null ? tlv.getContent() : null;

            if (
                    applicationData == null
                            || !rule.matches(applicationData.getTlvTag().getLength())
                            || tagData == null)
            {
                int tagInt = 0;
                if (applicationData != null && applicationData.getTlvTag() != null) {
                    tagInt = applicationData.getTlvTag().getLength();
                }
                rule.matches(tagInt);
                context.fail();
                return;
            }

            applicationData.setValue(tagData);

        }

        context.proceed();
    }
}
