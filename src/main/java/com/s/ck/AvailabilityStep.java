/*
 * Flow step that calls isAvailable on the context's service, ignoring its result, then completes
 * the session. execute only casts the input and delegates to the default implementation.
 */
package com.s.ck;

import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.lorlatec.listener.StepListener;

import org.jetbrains.annotations.NotNull;

public final class AvailabilityStep implements FlowStep {
    @Override
    public void execute(StepListener listener, Object input) {
        FlowStep.DefaultImpls.execute(this, listener, (FlowContext) input);
    }

    @Override
    public void run(@NotNull FlowContext session) {
        session.getContext().service.isAvailable();
        session.complete();
    }
}
