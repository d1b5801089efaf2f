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
    public void execute(@NotNull FlowContext flowManager) {
        OptionalFeatureData ConnectionConfiguration
                = (OptionalFeatureData) flowManager.payload();
        final boolean isEnabled = ConnectionConfiguration.dataStorageSupported;

        if (ConnectionConfiguration.dataStorageSupported
                || ConnectionConfiguration.extendedLoggingSupported
                || ConnectionConfiguration.tearingRecoverySupported)
        {
            flowManager.proceed();
        }
        else {
            flowManager.stop();
        }
    }
}
