package com.s.cl;

import com.s.callback.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.StepBuilder;

import org.jetbrains.annotations.NotNull;

public final class FeatureFlagsStep implements FlowStep {

    private final ProcessingStep processingStep = new ProcessingStep();
    private final FlowStep flagStep = new FlowStep() {
        @Override
        public void run(FlowCallback callback, Object target) {
            FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
        }

        @Override
        public void execute(final @NotNull FlowContext context) {
            context.proceed();
        }
    };
    private final ConnectStep connectStep = new ConnectStep();

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
    }

    @Override
    public void execute(final @NotNull FlowContext context) {
        context.runChain(
                new StepBuilder()
                        .add(this.processingStep)
                        .add(this.flagStep)
        );
    }
}
