package com.s.ee;

import com.elvevo.chain.FlowCallback;
import com.elvevo.chain.Step;

import org.jetbrains.annotations.NotNull;

public interface FlowStep<Data> extends Step<FlowExecution<Data>> {
    void execute(@NotNull FlowExecution<Data> execution);

    final class DefaultImpls {
        /**
         * Runs the step directly. The callback is not invoked here, so completion must be
         * signalled by execute itself.
         */
        public static <Data> void dispatch(@NotNull FlowStep<Data> step, @NotNull FlowCallback<? super FlowExecution<Data>> callback,
                @NotNull FlowExecution<Data> execution) {
            step.execute(execution);
        }
    }
}
