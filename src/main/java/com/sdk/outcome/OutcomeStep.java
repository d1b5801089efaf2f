/*
 * Runs the outcome phase as a child flow. Each execute call builds a four-step chain and passes it
 * to createChild on the context, together with the OutcomeModel provider. The chain runs reader
 * cleanup, then the UI request, reader activation and outcome completion.
 */
package com.sdk.outcome;

import com.sdk.chain.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.StepBuilder;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.sdk.outcomesteps.OutcomeCompletionStep;
import com.sdk.outcomesteps.ReaderActivationStep;
import com.s.aq.ReaderCleanupStep;
import com.s.aq.UiRequestStep;

import org.jetbrains.annotations.NotNull;

public final class OutcomeStep implements FlowStep {
    private final Provider2<OutcomeModel> outcomeModelProvider;

    private OutcomeStep(@NotNull Provider2<OutcomeModel> outcomeModelProvider) {
        this.outcomeModelProvider = outcomeModelProvider;
    }

    /**
     * The public constructor supplies a new OutcomeModelProvider, while the private one accepts
     * any OutcomeModel provider.
     */
    public OutcomeStep() {
        this((Provider2) (new OutcomeModelProvider()));
    }

    @Override
    public final void process(FlowCallback completion, Object child) {
        FlowStep.Defaults.process(this, completion, (FlowContext) child);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // Steps are added with then in this order, and a new chain is built on every call.
        StepBuilder childFlowDefinition = new StepBuilder<>()
                .then(new ReaderCleanupStep())
                .then(new UiRequestStep())
                .then(new ReaderActivationStep())
                .then(new OutcomeCompletionStep());
        context.createChild(this.outcomeModelProvider, childFlowDefinition);
    }
}
