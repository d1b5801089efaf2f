package com.lorlatec.processing;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.lorlatec.callback.FlowCallback;
import com.lorlatec.flow.EmvCallback;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.lorlatec.flow.StepContext;
import com.lorlatec.response.ResponseData;

import org.jetbrains.annotations.NotNull;

public final class OfflineBalanceCheck implements FlowStep {
    /**
     * A valid offline balance is exactly 6 bytes.
     */
    private final int expectedLength = 6;

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    @Override
    public final void process(@NotNull StepContext context) {
        ResponseData response = (ResponseData) context.getResult();
        Tlv offlineBalance = response.getTlv(EmvTag.OFFLINE_BALANCE_FOR_D_PAS.getTag());
        // An absent balance does not fail the check.
        boolean missingContent = offlineBalance.getContent() == null;
        boolean validLength = offlineBalance.getLength() == this.expectedLength;
        EmvTag.OFFLINE_BALANCE_FOR_D_PAS.getTag();
        offlineBalance.getLength();
        // Only a balance that is present with the wrong length fails the check
        if (!missingContent && !validLength) {
            EmvCallback.DefaultImpls.fail(context, Phase.PROCESSING, null, false, 6);
        } else {
            context.proceed();
        }

    }
}
