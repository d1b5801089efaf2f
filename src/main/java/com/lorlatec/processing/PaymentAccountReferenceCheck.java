/*
 * Looks up the payment account reference tag in the step's TLV result and always proceeds,
 * whatever the tag's content or length.
 */
package com.lorlatec.processing;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.lorlatec.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.lorlatec.flow.StepContext;
import com.sdk.processing.ProcessingTlvData;

import org.jetbrains.annotations.NotNull;

public final class PaymentAccountReferenceCheck implements FlowStep {

    private final int expectedLength = 29;

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    @Override
    public final void process(@NotNull StepContext context) {
        ProcessingTlvData response = (ProcessingTlvData) context.getResult();
        // The cast and the returned Tlv are used without null checks, so a different result type
        // or a null Tlv throws before proceed is reached.
        Tlv transactionPinData = response.findTlv(EmvTag.PAYMENT_ACCOUNT_REFERENCE.getTag());
        transactionPinData.getContent();
        transactionPinData.getLength();
        EmvTag.PAYMENT_ACCOUNT_REFERENCE.getTag();
        transactionPinData.getLength();
        context.proceed();
    }
}
