package com.sdk.flow;

import com.s.ee.FlowExecution;
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;

import org.jetbrains.annotations.NotNull;

/**
 * The context the pre-processing steps work on: the members they call. The flow engine implements
 * it; data() is the flow's data and stop() ends the run.
 */
public interface Pipeline<Data> {
    void proceed();

    @NotNull
    TransactionData getTransactionData();

    @NotNull
    ReaderConfiguration getConfig();

    default Object data() {
        return ((FlowExecution<?>) this).getData();
    }

    <C> void createChild(@NotNull com.s.ee.DataProvider<C> provider, @NotNull com.elvevo.chain.StepChain<FlowExecution<C>> steps);

    // The cardholder verification step sets the outcome's parameters (ProcessingData.f) here.
    @NotNull
    default com.talrolio.mpos.sdk.transaction.processing.ProcessingData outcome() {
        return ((FlowExecution<?>) this).getProcessingData();
    }

    default void stop() {
        ((FlowExecution<?>) this).fail();
    }
}
