package com.s.flow;

import com.elvevo.session.TransactionContext;
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;

import org.jetbrains.annotations.NotNull;

/**
 * The context com.s.step steps work on: the members they call. The flow engine implements it.
 */
public interface StepContext<Data> extends TransactionContext {
    void proceed();

    // A kernel installer's chain runs as a child flow whose data is this context (the kernel
    // session); the entry point's flow goes on when it ends.
    default void setSteps(@NotNull com.s.ee.StepBuilder<?> steps) {
        ((com.s.ee.FlowExecution<?>) this).createChild(new com.s.ee.IdentityProvider(), (com.s.ee.StepBuilder) steps);
    }

    // The settings whose current value (the reader configuration) the entry point takes a snapshot of.
    @NotNull
    default Settings settings() {
        return this::getConfig;
    }

    interface Settings {
        @NotNull
        ReaderConfiguration current();
    }
}
