package com.s.ee;

import com.elvevo.chain.FlowCallback;
import com.elvevo.chain.Step;
import com.s.flow.FlowContext;
import com.s.flow.StepContext;

import org.jetbrains.annotations.NotNull;

public interface FlowStep<Data> extends Step<FlowExecution<Data>> {
    /**
     * The step's work. A step written in one of the other forms below overrides that form instead.
     */
    default void execute(@NotNull FlowExecution<Data> execution) {
        throw new UnsupportedOperationException(getClass().getName() + " has no step body");
    }

    /**
     * The engine runs a step through dispatch. Steps override one of the callback forms that
     * follow; each form not overridden hands on to the next, the last to execute(FlowExecution).
     */
    @Override
    default void dispatch(@NotNull FlowCallback<? super FlowExecution<Data>> callback, Object execution) {
        execute((com.s.callback.FlowCallback) callback, execution);
    }

    default void execute(com.s.callback.FlowCallback callback, Object context) {
        invoke(callback, context);
    }

    default void invoke(com.s.callback.FlowCallback callback, Object context) {
        execute((FlowExecution<Data>) context);
    }

    // The context forms: the engine implements each context type, so each is the execution.
    default void process(@NotNull StepContext context) {
        execute((FlowExecution<Data>) context);
    }

    default void process(@NotNull FlowContext context) {
        execute((FlowExecution<Data>) context);
    }

    final class DefaultImpls {
        /**
         * Runs the step directly. The callback is not invoked here, so completion must be
         * signalled by execute itself.
         */
        public static <Data> void dispatch(@NotNull FlowStep<Data> step, @NotNull FlowCallback<? super FlowExecution<Data>> callback,
                @NotNull FlowExecution<Data> execution) {
            step.execute(execution);
        }

        public static <Data> void invoke(@NotNull FlowStep<Data> step, com.s.callback.FlowCallback<?> callback,
                @NotNull FlowContext<Data> context) {
            step.process(context);
        }
    }

    final class Defaults {
        public static void dispatch(@NotNull FlowStep step, com.s.callback.FlowCallback callback, @NotNull StepContext context) {
            step.process(context);
        }
    }
}
