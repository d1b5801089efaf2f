package com.sdk.outcomesteps;

import com.sdk.chain.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.outcome.OutcomeModel;

import org.jetbrains.annotations.NotNull;

/**
 * The outcome's third step: when the entry point starts again, the reader is activated for the card
 * presented again (the session's active flag, which the entry point's first step clears);
 * otherwise the reader is left as it is. Then the outcome's completion runs.
 */
public final class ReaderActivationStep implements FlowStep {
    @Override
    public final void process(FlowCallback completion, Object child) {
        FlowStep.Defaults.process(this, completion, (FlowContext) child);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        OutcomeModel businessModel = (OutcomeModel) context.business();
        if (businessModel.restart) {
            context.transactionState().active = true;
        }
        context.built();
    }
}
