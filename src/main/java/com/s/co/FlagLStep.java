package com.s.co;

import com.s.callback.FlowCallback;
import com.s.cj.OptionalFeatureData;
import com.sdk.features.TransactionConfiguration;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class FlagLStep implements FlowStep {

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
    }

    @Override
    public void execute(final @NotNull FlowContext context) {

        OptionalFeatureData features
                = (OptionalFeatureData) context.payload();
        if (features.dataStorageSupported) {
            TransactionConfiguration transactionConfiguration
                    = context.processingData().A();
            if (transactionConfiguration != null && transactionConfiguration.enablesFlagL) {

                context.processingData().L = true;
                context.processingData().A();
            }
        }

        context.proceed();
    }
}
