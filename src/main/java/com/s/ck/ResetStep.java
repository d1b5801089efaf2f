/*
 * Flow step that resets the session state's collected data and terminal info, then completes the
 * session. getState must return a SessionState, or the cast fails.
 */
package com.s.ck;

import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.lorlatec.listener.StepListener;
import com.lorlatec.session.SessionState;

import org.jetbrains.annotations.NotNull;

public final class ResetStep implements FlowStep {
    @Override
    public void execute(StepListener listener, Object input) {
        FlowStep.DefaultImpls.execute(this, listener, (FlowContext) input);
    }

    @Override
    public void run(@NotNull FlowContext session) {
        SessionState state = (SessionState) session.getState();
        state.collectedData.reset();
        state.terminalInfo.reset();
        session.complete();
    }
}
