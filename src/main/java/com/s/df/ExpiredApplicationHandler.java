package com.s.df;

import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.terminal.TerminalActionAnalysisData;

import org.jetbrains.annotations.NotNull;

/**
 * Expiry handling: decline takes priority over going online when both options are set; with
 * neither set, an expired card proceeds.
 */
public final  class ExpiredApplicationHandler implements FlowStep {
    @Override
    public final void invoke(final FlowCallback callback, final Object context) {
        FlowStep.DefaultImpls.invoke(this, callback, (FlowContext) context);
    }

    @Override
    public final void process(@NotNull final FlowContext context) {
        final TerminalActionAnalysisData data = (TerminalActionAnalysisData) context.data();
        if (data.expiredApplication) {
            // Checked before the online option, so setting both options results in a decline.
            if (data.declineIfCardExpired) {
                context.decline();
            }
            else if (data.processOnlineIfCardExpired) {
                context.goOnline();
            }
            else {
                context.proceed();
            }
        }
        else {
            context.proceed();
        }
    }
}
