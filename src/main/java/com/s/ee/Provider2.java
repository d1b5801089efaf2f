package com.s.ee;

import com.sdk.flow.ExecutionFlowContext;

import org.jetbrains.annotations.NotNull;

/**
 * A DataProvider written against one of the step contexts: a provider overrides the form of its
 * context; each form not overridden hands on to the next.
 */
public interface Provider2<Data> extends DataProvider<Data> {
    @Override
    default Data provide(@NotNull FlowExecution<Data> execution) {
        return (Data) provide((com.s.flow.FlowContext) execution);
    }

    default Object provide(@NotNull com.s.flow.FlowContext context) {
        return provide((com.sdk.flow.FlowContext) new ExecutionFlowContext<>((FlowExecution<Object>) context));
    }

    default Object provide(@NotNull com.sdk.flow.FlowContext context) {
        return provide((com.lorlatec.steps.StepContext) ((ExecutionFlowContext<?>) context).getExecution());
    }

    default Object provide(@NotNull com.lorlatec.steps.StepContext context) {
        return provide((com.sdk.flow.Pipeline) context);
    }

    default Object provide(@NotNull com.sdk.flow.Pipeline pipe) {
        return provide((com.lorlatec.engine.FlowContext) pipe);
    }

    default Object provide(@NotNull com.lorlatec.engine.FlowContext context) {
        return provide((com.lorlatec.flow.StepContext) context);
    }

    default Object provide(@NotNull com.lorlatec.flow.StepContext context) {
        return provide((ProcessingContext) context);
    }

    default Object provide(@NotNull ProcessingContext context) {
        throw new UnsupportedOperationException(getClass().getName() + " provides for no context");
    }
}
