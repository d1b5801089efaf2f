package com.s.cl;

import com.sdk.callback.FlowCallback;
import com.s.cj.FeatureDataProvider;
import com.sdk.flow.FlowManager;
import com.s.ee.FlowStep;
import com.sdk.flow.StepChain;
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
        FlowStep.DefaultImpls.run(this, callback, (FlowManager) target);
    }

    @Override
    public void execute(@NotNull FlowManager flowManager) {
        flowManager.createChild(
                new FeatureDataProvider(),
                new StepChain()
                        .add(new FeatureSupportCheck())
                        .add(new TlvContentCheck())
                        .add(new FlagLStep())
                        .add(new FlagMStep())
                        .add(new FlagNStep())
        );
    }

}
