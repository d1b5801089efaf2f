package com.s.co;

import com.sdk.callback.FlowCallback;
import com.sdk.features.FeatureData;
import com.sdk.features.TransactionConfiguration;
import com.sdk.flow.FlowManager;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class FlagLStep implements FlowStep {

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowManager) target);
    }

    @Override
    public void execute(final @NotNull FlowManager flowManager) {

        FeatureData connectionConfiguration
                = (FeatureData) flowManager.payload();
        if (connectionConfiguration.flagLSupported) {
            TransactionConfiguration transactionConfiguration
                    = flowManager.processingData().A();
            if (transactionConfiguration != null && transactionConfiguration.enablesFlagL) {

                flowManager.processingData().L = true;
                flowManager.processingData().A();
            }
        }

        flowManager.proceed();
    }
}
