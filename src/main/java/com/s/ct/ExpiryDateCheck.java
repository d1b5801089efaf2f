/*
 * Sets the sixth restriction bit in the terminal flags when the card's expiry date falls after the
 * transaction date, then completes the step. When no expiry value is stored in the processing
 * data, the flow is cancelled instead. A stored value whose date is null clears the bit rather
 * than cancelling.
 */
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
        ExpiryDate expiryDate = (ExpiryDate) data.expiryDateDelegate.getValue(data, ProcessingData.delegatedProperties[17]);
        // Cancelling returns at once, so the restriction bit is left untouched and complete is not
        // called.
        if (expiryDate == null) {
            context.cancel();
            return;
        }
        Date transactionDate = context.getTransactionData().getTransactionDate();
        Date date = expiryDate.getDate();
        // Date.after is strict, so an expiry date equal to the transaction date gives false and
        // clears the bit.
        boolean flag = date != null ? date.after(transactionDate) : false;
        context.getProcessingData().getTerminalFlags().restrictionBits.set(ByteInfo.Bit.SIXTH, flag);
        context.complete();
    }

}
