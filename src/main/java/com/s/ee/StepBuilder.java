/*
 * Builds a chain of steps over a flow execution; addStep, then and add all append through the
 * parent chain's addStep and return this builder, so calls can be chained.
 */
package com.s.ee;

import com.elvevo.chain.FlowBuilder;
import com.elvevo.chain.FlowCallback;
import com.elvevo.chain.Step;
import com.elvevo.chain.StepChain;

import org.jetbrains.annotations.NotNull;

public final class StepBuilder<Data> extends StepChain<FlowExecution<Data>> {

    @Override
    public final FlowCallback asStateListener() {
        return this;
    }

    @Override
    public final FlowBuilder addStep(Step step) {
        return then(step);
    }

    @NotNull
    public final StepBuilder<Data> then(@NotNull Step<FlowExecution<Data>> step) {
        // This must call the parent's addStep, because the overridden addStep forwards here and
        // calling it would loop between the two.
        super.addStep(step);
        return this;
    }

    // The name the com.s.cl and com.s.workflow chains add their steps with.
    @NotNull
    public final StepBuilder<Data> add(@NotNull Step<FlowExecution<Data>> step) {
        return then(step);
    }
}
