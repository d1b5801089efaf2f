package com.s.cl;

import com.sdk.callback.FlowCallback;
import com.sdk.flow.FlowManager;
import com.s.ee.FlowStep;
import com.sdk.flow.StepChain;

import org.jetbrains.annotations.NotNull;

public final class FeatureFlagsStep implements FlowStep {

    private final ProcessingStep processingStep = new ProcessingStep();
    private final FlowStep flagStep = new FlowStep() {
        @Override
        public void run(FlowCallback callback, Object target) {
            FlowStep.DefaultImpls.run(this, callback, (FlowManager) target);
        }

        @Override
        public void execute(final @NotNull FlowManager flowManager) {
            final boolean unpredictableNumber = flowManager.processingData().L;
            final boolean purchaseAmount = flowManager.processingData().M;
            final boolean transactionDate = flowManager.processingData().N;


            flowManager.proceed();
        }
    };
    private final ConnectStep connectStep = new ConnectStep();

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowManager) target);
    }

    @Override
    public void execute(final @NotNull FlowManager flowManager) {
        flowManager.runChain(
                new StepChain()
                        .add(this.processingStep)
                        .add(this.flagStep)
        );
    }
}
