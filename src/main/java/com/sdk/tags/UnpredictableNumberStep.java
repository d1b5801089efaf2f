package com.sdk.tags;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.s.callback.FlowCallback;
import com.s.eb.TlvEntry;
import com.sdk.flow.FlowContext;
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
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
    }

    @Override
    public void execute(@NotNull FlowContext flowManager) {
        TlvEntry applicationData = ((TagPayload) flowManager.payload())
                .entries
                .find(this.tagKey);

        if (applicationData != null && applicationData.getTlvTag().getLength() == this.expectedIndex) {
            applicationData.setValue(flowManager.processingData().c());
            flowManager.proceed();
        } else {
            flowManager.fail();
        }
    }
}
