package com.elvevo.chain;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a chain of steps.
 */
public interface FlowBuilder {
    @NotNull
    FlowBuilder addStep(@NotNull Step step);

    @NotNull
    FlowCallback asStateListener();
}
