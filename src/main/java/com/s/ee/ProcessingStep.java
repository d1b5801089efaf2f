package com.s.ee;

import com.elvevo.chain.FlowCallback;

import org.jetbrains.annotations.NotNull;

/**
 * The step form of the GPO and card-response steps: the engine's dispatch goes to
 * execute(com.s.l.FlowCallback, Object), which gives the step the execution as its
 * ProcessingContext.
 */
public interface ProcessingStep<Data> extends FlowStep<Data> {
    @Override
    default void dispatch(@NotNull FlowCallback<? super FlowExecution<Data>> callback, Object execution) {
        execute((com.s.l.FlowCallback) callback, execution);
    }

    default void execute(com.s.l.FlowCallback callback, Object context) {
        DefaultImpls.execute(this, callback, (ProcessingContext) context);
    }

    void process(@NotNull ProcessingContext context);

    final class DefaultImpls {
        public static void execute(@NotNull ProcessingStep step, com.s.l.FlowCallback callback, @NotNull ProcessingContext context) {
            step.process(context);
        }
    }
}
