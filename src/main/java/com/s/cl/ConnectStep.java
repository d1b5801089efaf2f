package com.s.cl;

import com.s.callback.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.StepBuilder;
import com.sdk.steps.FollowUpStep;

import org.jetbrains.annotations.NotNull;

public final class ConnectStep implements FlowStep {
    ConnectStep() {}

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
    }

    @Override
    public void execute(@NotNull FlowContext context) {
        context.runChain(
                new StepBuilder()
                        .add(
                                new FollowUpStep()
                        )
        );
    }
}
