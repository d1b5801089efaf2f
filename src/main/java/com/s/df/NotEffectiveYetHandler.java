/*
 * Sends the flow online when the application is flagged as not yet effective, and lets it proceed
 * otherwise.
 */
package com.s.df;

import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.terminal.TerminalActionAnalysisData;

import org.jetbrains.annotations.NotNull;

public final  class NotEffectiveYetHandler implements FlowStep {
    @Override
    public final void invoke(final FlowCallback callback, final Object context) {
        FlowStep.DefaultImpls.invoke(this, callback, (FlowContext) context);
    }

    @Override
    public final void process(@NotNull final FlowContext context) {
        // The cast throws ClassCastException if the context data is not a
        // TerminalActionAnalysisData.
        if (((TerminalActionAnalysisData) context.data()).applicationNotEffectiveYet) {
            context.goOnline();
        }
        else {
            context.proceed();
        }
    }
}
