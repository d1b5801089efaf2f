package com.elvevo.chain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The steps of a flow, in the order they run. One chain may be run by several executions: it holds
 * no running state.
 */
public abstract class StepChain<C> implements FlowBuilder, FlowCallback<C> {
    private final List<Step<C>> steps = new ArrayList<>();

    @Override
    @NotNull
    public FlowBuilder addStep(@NotNull Step step) {
        steps.add(step);
        return this;
    }

    @NotNull
    public final List<Step<C>> getSteps() {
        return Collections.unmodifiableList(steps);
    }
}
