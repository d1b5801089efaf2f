package com.s.cl;

import com.sdk.callback.FlowCallback;
import com.sdk.flow.FlowManager;
import com.s.ee.FlowStep;
import com.sdk.flow.StepChain;
import com.sdk.steps.FollowUpStep;

import org.jetbrains.annotations.NotNull;

public final class ConnectStep implements FlowStep {
    ConnectStep() {}

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowManager) target);
    }

    @Override
    public void execute(@NotNull FlowManager flowManager) {
        flowManager.runChain(
                new StepChain()
                        .add(
                                new FollowUpStep()
                        )
        );
    }
}
