package com.s.co;

import com.sdk.callback.FlowCallback;
import com.sdk.features.FeatureData;
import com.sdk.features.TransactionConfiguration;
import com.sdk.flow.FlowManager;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class FlagNStep implements FlowStep {

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowManager) target);
    }

    @Override public void execute(@NotNull FlowManager flowManager) {
        FeatureData connectionConfiguration = (FeatureData) flowManager.payload();
        FeatureData transactionConfiguration = (FeatureData) flowManager.payload();
        if (connectionConfiguration.flagNSupported) {
            TransactionConfiguration configuration = flowManager.processingData().A();
            if (configuration != null
                    && configuration.enablesFlagN
                    ) {
                flowManager.processingData().N = true;
            }
        }
        flowManager.proceed();
    }

}
