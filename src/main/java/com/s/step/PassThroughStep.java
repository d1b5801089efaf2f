/*
 * A flow step that does no work and proceeds at once; DefaultEntryPoint places it first in the
 * preflow and full-transaction chains.
 */
package com.s.step;

import com.s.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.s.flow.StepContext;

import org.jetbrains.annotations.NotNull;

public final class PassThroughStep implements FlowStep {
    public PassThroughStep() {
    }

    @Override
    public final void execute(FlowCallback callback, Object context) {
        // Delegates to FlowStep.Defaults.dispatch with the context cast to StepContext; any other
        // context type throws ClassCastException.
        FlowStep.Defaults.dispatch(this, callback, (StepContext) context);
    }

    @Override
    public final void process(@NotNull StepContext param) {
        param.proceed();
    }
}
