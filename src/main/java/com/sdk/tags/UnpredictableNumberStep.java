package com.sdk.tags;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.sdk.callback.FlowCallback;
import com.sdk.entries.TagEntry;
import com.sdk.flow.FlowManager;
import com.s.ee.FlowStep;
import com.sdk.rules.TagPayload;

import org.jetbrains.annotations.NotNull;

public final class UnpredictableNumberStep implements FlowStep {

    private final String tagKey;


    private final int expectedIndex = 0x04;

    public UnpredictableNumberStep() {
        this.tagKey = EmvTag.UNPREDICTABLE_NUMBER.getTag();
    }

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowManager) target);
    }

    @Override
    public void execute(@NotNull FlowManager flowManager) {
        TagEntry applicationData = ((TagPayload) flowManager.payload())
                .entries
                .find(this.tagKey);

        if (applicationData != null && applicationData.descriptor.length == this.expectedIndex) {
            applicationData.value = flowManager.processingData().c();
            flowManager.proceed();
        } else {
            flowManager.fail();
        }
    }
}
