/*
 * Picks and starts the payment step. When stored data has TLV content, CcvPaymentFlow runs;
 * otherwise ExtendedLoggingStep runs. The class also keeps a static, call-counted uptime cache
 * that every caller shares.
 */
package com.lorlatec.payment;

import android.os.SystemClock;

import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.lorlatec.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.lorlatec.flow.StepContext;
import com.sdk.processing.ExtendedLoggingStep;
import com.sdk.processing.ProcessingStep;

import org.jetbrains.annotations.NotNull;

public final class PaymentFlowSelector implements FlowStep {

    @Override
    public final void process(@NotNull StepContext context) {
        DataStorage dataStorage = context.getProcessingData().dataStorage;
        // Only the presence of storage is checked, and its tlv field is then read directly, so any
        // present storage must carry a tlv.
        boolean offlinePinVerificationPerformed = dataStorage != null && dataStorage.tlv.getContent() != null;
        ProcessingStep childFlow = offlinePinVerificationPerformed ? new CcvPaymentFlow(context) : new ExtendedLoggingStep(context);
        childFlow.start();
    }

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        // The second argument must be a StepContext, or the cast throws ClassCastException.
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    public static int counter;
    public static int lastTime;

    // Returns the cached uptime, refreshed once every 9930054 calls
    public static int getCachedUptime() {
        // The first call sees counter 0, so the remainder is 0 and it reads the clock. The calls
        // after it return lastTime until the counter wraps to the next multiple.
        int remainder = counter % 9930054;
        counter++;
        if (remainder != 0) {
            return lastTime;
        } else {
            lastTime = (int) SystemClock.uptimeMillis();
            return lastTime;
        }
    }
}
