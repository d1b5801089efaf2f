package com.sdk.tags;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.sdk.callback.FlowCallback;
import com.sdk.entries.TagEntry;
import com.sdk.flow.FlowManager;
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
        FlowStep.DefaultImpls.run(this, callback, (FlowManager) target);
    }

    @Override
    public void execute(final @NotNull FlowManager flowManager) {

        TagPayload terminalTransportProtocolCfg = (TagPayload) flowManager.payload();

        for (RangeRule rule : this.rules) {

            TagEntry applicationData = terminalTransportProtocolCfg.entries.find(rule.tag);
            Tlv tlv = flowManager.processingData().d(rule.tag);
            byte[] tagData = tlv != null ? tlv.getContent() : null;

            if (
                    applicationData == null
                            || !rule.matches(applicationData.descriptor.length)
                            || tagData == null)
            {
                int tagInt = 0;
                if (applicationData != null && applicationData.descriptor != null) {
                    tagInt = applicationData.descriptor.length;
                }
                rule.matches(tagInt);
                flowManager.fail();
                return;
            }

            applicationData.value = tagData;

        }

        flowManager.proceed();
    }
}
