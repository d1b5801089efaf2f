package com.s.ee;

import com.elvevo.chain.FlowCallback;
import com.elvevo.chain.Step;
import com.s.flow.FlowContext;
import com.s.flow.StepContext;
import com.sdk.flow.ExecutionFlowContext;
import com.sdk.flow.Pipeline;

import org.jetbrains.annotations.NotNull;

public interface FlowStep<Data> extends Step<FlowExecution<Data>> {
    /**
     * The step's work. A step written in one of the other forms below overrides that form instead.
     */
    default void execute(@NotNull FlowExecution<Data> execution) {
        execute((com.sdk.flow.FlowContext) new ExecutionFlowContext<>(execution));
    }

    /**
     * The engine runs a step through dispatch. Steps override one of the callback forms that
     * follow; each form not overridden hands on to the next, the last to execute(FlowExecution).
     */
    @Override
    default void dispatch(@NotNull FlowCallback<? super FlowExecution<Data>> callback, Object execution) {
        run((com.lorlatec.flow.FlowCallback) callback, execution);
    }

    // The callback forms of the D-PAS steps, tried in turn before the forms below.
    default void run(com.lorlatec.flow.FlowCallback callback, Object context) {
        execute((com.lorlatec.callback.FlowCallback) callback, context);
    }

    default void execute(com.lorlatec.callback.FlowCallback callback, Object context) {
        execute((com.s.callback.FlowCallback) callback, context);
    }

    default void process(@NotNull com.lorlatec.flow.StepContext context) {
        execute((FlowExecution<Data>) context);
    }

    default void process(@NotNull com.lorlatec.engine.FlowContext context) {
        execute((FlowExecution<Data>) context);
    }

    // The com.gardatia CVM steps take the com.lorlatec.engine context under this name.
    default void execute(@NotNull com.lorlatec.engine.FlowContext context) {
        process(context);
    }

    default void execute(com.s.callback.FlowCallback callback, Object context) {
        invoke(callback, context);
    }

    default void invoke(com.s.callback.FlowCallback callback, Object context) {
        handle((com.lorlatec.chain.FlowCallback) callback, context);
    }

    default void handle(com.lorlatec.chain.FlowCallback callback, Object context) {
        run((com.s.callback.FlowCallback) callback, new ExecutionFlowContext<>((FlowExecution<Data>) context));
    }

    // The com.sdk steps are given the execution as a com.sdk.flow.FlowContext.
    default void run(com.s.callback.FlowCallback callback, Object context) {
        execute((com.lorlatec.listener.StepListener) callback, context);
    }

    // The workflow steps (com.s.ck, com.s.workflow) take the com.sdk.flow context under this form,
    // then run(context).
    default void execute(com.lorlatec.listener.StepListener listener, Object context) {
        execute(((ExecutionFlowContext<Data>) context).getExecution());
    }

    default void run(@NotNull com.sdk.flow.FlowContext context) {
        execute(context);
    }

    // The forms the pre-processing and candidate steps override (each also reached from the context
    // forms below).
    default void handle(com.sdk.callback.FlowCallback callback, Object context) {
        execute((FlowExecution<Data>) context);
    }

    default void process(com.sdk.chain.FlowCallback completion, Object context) {
        execute((FlowExecution<Data>) context);
    }

    // The context forms: the engine implements each context type, so each is the execution.
    default void process(@NotNull StepContext context) {
        execute((FlowExecution<Data>) context);
    }

    default void process(@NotNull FlowContext context) {
        execute((FlowExecution<Data>) context);
    }

    default void execute(@NotNull com.sdk.flow.FlowContext context) {
        execute((com.lorlatec.step.ProcessingContext) ((ExecutionFlowContext<Data>) context).getExecution());
    }

    // The device check takes the com.lorlatec.step context under this name.
    default void process(@NotNull com.lorlatec.step.ProcessingContext context) {
        execute(context);
    }

    default void execute(@NotNull com.lorlatec.step.ProcessingContext context) {
        execute((Pipeline<Data>) context);
    }

    default void execute(@NotNull Pipeline<Data> pipe) {
        run((FlowContext<Data>) pipe);
    }

    default void run(@NotNull FlowContext<?> context) {
        process((com.lorlatec.callback.FlowCallback) context, new ExecutionFlowContext<>((FlowExecution<Data>) context));
    }

    // The form factor step's form: the callback and the context, then prepare(context).
    default void process(com.lorlatec.callback.FlowCallback callback, @NotNull com.sdk.flow.FlowContext<?> context) {
        prepare(context);
    }

    default void prepare(@NotNull com.sdk.flow.FlowContext<?> context) {
        execute(new com.s.flow.TransactionContext(((ExecutionFlowContext<?>) context).getExecution()));
    }

    // The data storage write takes the execution as a com.s.flow.TransactionContext.
    default void execute(@NotNull com.s.flow.TransactionContext context) {
        perform((com.sdk.flow.StepContext<?>) context.getExecution());
    }

    // The com.sdk.steps form.
    default void perform(@NotNull com.sdk.flow.StepContext<?> context) {
        throw new UnsupportedOperationException(getClass().getName() + " has no step body");
    }

    // The data storage composite step builds its chain on the com.sdk.flow context (FlowStep.Defaults.run).
    default void build(@NotNull com.sdk.flow.FlowContext context) {
        execute(context);
    }

    final class DefaultImpls {
        public static void run(@NotNull FlowStep step, com.lorlatec.flow.FlowCallback callback,
                @NotNull com.lorlatec.engine.FlowContext context) {
            step.process(context);
        }

        public static void execute(@NotNull FlowStep step, com.lorlatec.callback.FlowCallback callback,
                @NotNull com.lorlatec.flow.StepContext context) {
            step.process(context);
        }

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

        public static <Data> void run(@NotNull FlowStep<Data> step, com.s.callback.FlowCallback<?> callback,
                @NotNull com.sdk.flow.FlowContext<Data> context) {
            step.execute(context);
        }

        public static void handle(@NotNull FlowStep step, com.lorlatec.chain.FlowCallback callback,
                @NotNull com.lorlatec.engine.FlowContext context) {
            step.execute(context);
        }

        public static void execute(@NotNull FlowStep step, com.lorlatec.flow.FlowCallback callback,
                @NotNull com.lorlatec.step.ProcessingContext context) {
            step.process(context);
        }

        public static void execute(@NotNull FlowStep step, com.s.callback.FlowCallback callback, @NotNull FlowContext context) {
            step.process(context);
        }

        public static <Data> void handle(@NotNull FlowStep<Data> step, com.lorlatec.chain.FlowCallback<?> callback,
                @NotNull com.lorlatec.step.ProcessingContext<Data> context) {
            step.execute(context);
        }

        public static void handle(@NotNull FlowStep step, com.sdk.callback.FlowCallback callback, @NotNull Pipeline pipe) {
            step.execute(pipe);
        }

        public static void execute(@NotNull FlowStep step, com.lorlatec.listener.StepListener listener,
                @NotNull com.sdk.flow.FlowContext context) {
            step.run(context);
        }
    }

    final class Defaults {
        public static void run(@NotNull FlowStep step, com.s.callback.FlowCallback callback, @NotNull com.sdk.flow.FlowContext context) {
            step.build(context);
        }

        public static void dispatch(@NotNull FlowStep step, com.s.callback.FlowCallback callback, @NotNull StepContext context) {
            step.process(context);
        }

        public static void process(@NotNull FlowStep step, com.sdk.chain.FlowCallback completion,
                @NotNull com.sdk.flow.FlowContext context) {
            step.execute(context);
        }
    }
}
