package com.s.df;

import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.terminal.TerminalActionAnalysisData;

import org.jetbrains.annotations.NotNull;

/**
 * Declines when any one of the three card-status conditions holds; proceeds only when all are
 * clear.
 */
public final  class CardStatusHandler implements FlowStep {
    @Override
    public final void invoke(final FlowCallback callback, final Object context) {
        FlowStep.DefaultImpls.invoke(this, callback, (FlowContext) context);
    }

    @Override
    public final void process(@NotNull final FlowContext context) {
        final TerminalActionAnalysisData data = (TerminalActionAnalysisData) context.data();
        // An unsupported service, an exception-file hit or missing ICC data each alone forces a
        // decline.
        if (!data.requestedServiceNotAllowedForCardProduct && !data.cardAppearsOnTerminalExceptionFile && !data.iccDataMissing) {
            context.proceed();
        }
        else {
            context.decline();
        }
    }
}
