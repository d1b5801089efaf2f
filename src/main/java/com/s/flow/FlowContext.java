package com.s.flow;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * The context com.s.steps steps work on: the members they call. The flow engine implements it;
 * session() is its processing data and advance() its proceed().
 */
public interface FlowContext<Data> {
    void proceed();

    @NotNull
    ProcessingData getProcessingData();

    @NotNull
    default ProcessingData session() {
        return getProcessingData();
    }

    default void advance() {
        proceed();
    }
}
