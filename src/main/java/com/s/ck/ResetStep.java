package com.s.ck;

import com.lorlatec.flow.FlowSession;
import com.s.ee.FlowStep;
import com.lorlatec.listener.StepListener;
import com.lorlatec.session.SessionState;

import org.jetbrains.annotations.NotNull;

public final class ResetStep implements FlowStep {
    @Override
    public void execute(StepListener listener, Object input) {
        FlowStep.DefaultImpls.execute(this, listener, (FlowSession) input);
    }

    @Override
    public void run(@NotNull FlowSession session) {
        SessionState state = (SessionState) session.getState();
        state.collectedData.reset();
        state.terminalInfo.reset();
        session.complete();
    }
}
