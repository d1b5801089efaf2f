package com.s.co;

import com.sdk.callback.FlowCallback;
import com.sdk.features.FeatureData;
import com.sdk.flow.FlowManager;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class FeatureSupportCheck implements FlowStep {
    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowManager) target);
    }

    @Override
    public void execute(@NotNull FlowManager flowManager) {
        FeatureData ConnectionConfiguration
                = (FeatureData) flowManager.payload();
        final boolean isEnabled = ConnectionConfiguration.flagLSupported;

        if (ConnectionConfiguration.flagLSupported
                || ConnectionConfiguration.flagMSupported
                || ConnectionConfiguration.flagNSupported)
        {
            flowManager.proceed();
        }
        else {
            flowManager.stop();
        }
    }
}
