package com.s.co;

import com.s.callback.FlowCallback;
import com.s.cj.OptionalFeatureData;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class FeatureSupportCheck implements FlowStep {
    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
    }

    @Override
    public void execute(@NotNull FlowContext context) {
        OptionalFeatureData features
                = (OptionalFeatureData) context.payload();

        if (features.dataStorageSupported
                || features.extendedLoggingSupported
                || features.tearingRecoverySupported)
        {
            context.proceed();
        }
        else {
            context.stop();
        }
    }
}
