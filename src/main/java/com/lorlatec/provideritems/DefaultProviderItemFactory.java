package com.lorlatec.provideritems;

import com.lorlatec.callback.FlowCallback;
import com.lorlatec.flow.StepContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * The last step of the GPO step's chain. Nothing in the code shows work of its own here (the
 * response is kept by ResponseVerification); it ends the chain, so the kernel's next step runs.
 */
public final class DefaultProviderItemFactory implements FlowStep {

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    @Override
    public final void process(@NotNull StepContext context) {
        context.proceed();
    }
}
