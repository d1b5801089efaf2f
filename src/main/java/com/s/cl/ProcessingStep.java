package com.s.cl;

import com.s.callback.FlowCallback;
import com.s.cj.FeatureDataProvider;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.StepBuilder;
import com.s.co.FeatureSupportCheck;
import com.s.co.FlagLStep;
import com.s.co.FlagMStep;
import com.s.co.FlagNStep;
import com.s.co.TlvContentCheck;

import org.jetbrains.annotations.NotNull;

public final class ProcessingStep implements FlowStep {
    ProcessingStep() {}

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
    }

    @Override
    public void execute(@NotNull FlowContext context) {
        context.createChild(
                new FeatureDataProvider(),
                new StepBuilder()
                        .add(new FeatureSupportCheck())
                        .add(new TlvContentCheck())
                        .add(new FlagLStep())
                        .add(new FlagMStep())
                        .add(new FlagNStep())
        );
    }

}
