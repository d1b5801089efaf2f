/*
 * Passes control straight on: it reads the select response from the processing data held in the
 * step context and then proceeds.
 */
package com.s.response;

import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.z.SelectApplicationResponse;
import com.s.flow.StepContext;

import org.jetbrains.annotations.NotNull;

public final class ResponseStep implements FlowStep {
    @Override
    public final void execute(FlowCallback callback, Object input) {
        FlowStep.DefaultImpls.execute(this, callback, (FlowContext) input);
    }

    @Override
    public final void process(@NotNull FlowContext context) {
        // The input must be a StepContext or this cast throws before proceed is reached.
        SelectApplicationResponse selectApplicationResponse = ((StepContext) context.getInput()).getProcessingData().getSelectResponse();
        context.proceed();
    }
}
