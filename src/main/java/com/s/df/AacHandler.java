package com.s.df;

import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.terminal.TerminalActionAnalysisData;

import org.jetbrains.annotations.NotNull;

/**
 * First decision step: when the outcome is AAC, it chooses between the PID-limit path and a
 * decline; otherwise it passes control on.
 */
public final class AacHandler implements FlowStep {
    @Override
    public final void invoke(final FlowCallback callback, final Object context) {
        FlowStep.DefaultImpls.invoke(this, callback, (FlowContext) context);
    }

    @Override
    public final void process(@NotNull final FlowContext context) {
        final TerminalActionAnalysisData data = (TerminalActionAnalysisData) context.data();
        if (data.isAAC) {
            // The PID-limit path needs all three: limit reached, offline authentication performed,
            // and CDA not failed; any other combination declines.
            if (data.pidLimitReached && !data.offlineDataAuthenticationWasNotPerformed && !data.cdaFailed) {
                context.handlePidLimit();
            }
            else {
                context.decline();
            }
        }
        else {
            context.proceed();
        }
    }
}
