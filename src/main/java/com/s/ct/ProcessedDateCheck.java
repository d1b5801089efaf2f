package com.s.ct;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.dm.ByteInfo;
import com.s.callback.FlowCallback;
import com.s.dx.ExpiryDate;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class ProcessedDateCheck implements FlowStep {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        boolean flag;
        ProcessingData data = context.getProcessingData();
        ExpiryDate expirationDate = data.processedDateDelegate.getValue(data, ProcessingData.delegatedProperties[18]);
        if (expirationDate != null) {
            Date transactionDate = context.getTransactionData().getTransactionDate();
            Date date = expirationDate.getDate();
            // The bit is set only when the expiration date is strictly before the transaction date;
            // equal dates or a null date leave it false.
            flag = date != null ? date.before(transactionDate) : false;
        } else {
            // A missing expiration date counts as passing and sets the bit.
            flag = true;
        }
        context.getProcessingData().getTerminalFlags().restrictionBits.set(ByteInfo.Bit.SEVENTH, flag);
        context.complete();
    }
}
