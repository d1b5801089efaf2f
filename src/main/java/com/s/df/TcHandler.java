package com.s.df;

import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.terminal.TerminalActionAnalysisData;

import org.jetbrains.annotations.NotNull;

/**
 * For a TC outcome, proceeds when offline authentication ran and CDA did not fail; otherwise
 * interface switching takes priority over going online.
 */
public final  class TcHandler implements FlowStep {
    @Override
    public final void invoke(final FlowCallback callback, final Object context) {
        FlowStep.DefaultImpls.invoke(this, callback, (FlowContext) context);
    }

    @Override
    public final void process(@NotNull final FlowContext context) {
        final TerminalActionAnalysisData data = (TerminalActionAnalysisData) context.data();
        if (data.isTc) {
            if (!data.offlineDataAuthenticationWasNotPerformed && !data.cdaFailed) {
                context.proceed();
            }
            else if (data.switchOtherInterfaceIfOdaFailed) {
                context.switchInterface();
            }
            else if (data.processOnlineIfCdaFailed) {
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
