package com.s.ck;

import com.lorlatec.flow.FlowSession;
import com.s.ee.FlowStep;
import com.lorlatec.listener.StepListener;

import org.jetbrains.annotations.NotNull;

public final class AvailabilityStep implements FlowStep {
    @Override
    public void execute(StepListener listener, Object input) {
        FlowStep.DefaultImpls.execute(this, listener, (FlowSession) input);
    }

    @Override
    public void run(@NotNull FlowSession session) {
        session.getContext().service.isAvailable();
        session.complete();
    }
}
