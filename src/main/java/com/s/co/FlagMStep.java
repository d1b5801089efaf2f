package com.s.co;

import com.s.callback.FlowCallback;
import com.s.cj.OptionalFeatureData;
import com.sdk.features.TransactionConfiguration;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class FlagMStep implements FlowStep {

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
    }

    @Override public void execute(@NotNull FlowContext context) {

        OptionalFeatureData features = (OptionalFeatureData)context.payload();
        if (features.extendedLoggingSupported) {
            final TransactionConfiguration transactionConfiguration
                    = context.processingData().A();
            if (transactionConfiguration != null && transactionConfiguration.enablesFlagM) {
                context.processingData().M = true;
            }
        }


        context.proceed();
    }

    public static int callCount;
    public static int cachedFreeMemory;

    // Refreshes the cached free-memory value only once every 9857687 calls.
    public static int sampleFreeMemory() {
        int count = callCount;
        int remainder = count % 9857687;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedFreeMemory;
        }
        return cachedFreeMemory = (int) Runtime.getRuntime().freeMemory();
    }
}
