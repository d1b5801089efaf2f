package com.s.ct;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.dm.ByteInfo;
import com.s.callback.FlowCallback;
import com.s.dx.ExpiryDate;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class ExpiryDateCheck implements FlowStep {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        ProcessingData data = context.getProcessingData();
        ExpiryDate effectiveDate = data.expiryDateDelegate.getValue(data, ProcessingData.delegatedProperties[17]);
        // With no effective date the chain is cancelled, so no later step sets flags.
        if (effectiveDate == null) {
            context.cancel();
            return;
        }
        Date transactionDate = context.getTransactionData().getTransactionDate();
        Date date = effectiveDate.getDate();
        // The bit needs an effective date strictly after the transaction date; null gives false.
        boolean flag = date != null ? date.after(transactionDate) : false;
        context.getProcessingData().getTerminalFlags().restrictionBits.set(ByteInfo.Bit.SIXTH, flag);
        context.complete();
    }

}
