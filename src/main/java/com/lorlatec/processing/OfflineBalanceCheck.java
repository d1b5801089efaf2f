/*
 * Checks the offline balance tag in the step's TLV result. An absent balance, or one with a length
 * of exactly six, passes and the flow proceeds; any other present length reports a
 * processing-phase error.
 */
package com.lorlatec.processing;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.lorlatec.callback.FlowCallback;
import com.s.ee.UiOutcomeListener;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.lorlatec.flow.StepContext;
import com.sdk.processing.ProcessingTlvData;

import org.jetbrains.annotations.NotNull;

public final class OfflineBalanceCheck implements FlowStep {
    private final int expectedLength = 6;

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    @Override
    public final void process(@NotNull StepContext context) {
        // The result must be ProcessingTlvData and findTlv must return a Tlv object, since both
        // are used without a null check.
        ProcessingTlvData response = (ProcessingTlvData) context.getResult();
        Tlv offlineBalance = response.findTlv(EmvTag.OFFLINE_BALANCE_FOR_D_PAS.getTag());
        boolean missingContent = offlineBalance.getContent() == null;
        // For example, content with length 5 gives validLength false and takes the error branch;
        // with no content, the length does not matter.
        boolean validLength = offlineBalance.getLength() == this.expectedLength;
        EmvTag.OFFLINE_BALANCE_FOR_D_PAS.getTag();
        offlineBalance.getLength();
        // Only a balance that is present with the wrong length fails the check
        if (!missingContent && !validLength) {
            UiOutcomeListener.DefaultImpls.onError(context, Phase.PROCESSING, null, false, 6);
        } else {
            context.proceed();
        }

    }
}
