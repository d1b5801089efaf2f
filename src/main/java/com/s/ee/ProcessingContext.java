package com.s.ee;

import com.elvevo.chain.StepChain;
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * The context the ProcessingStep steps work on: the members they call. The flow engine implements
 * it.
 */
public interface ProcessingContext<Data> extends UiOutcomeListener {
    Data getData();

    @NotNull
    ProcessingData getProcessingData();

    @NotNull
    TransactionData getTransactionData();

    void proceed();

    void complete();

    void fail();

    void tryAgain(@NotNull TryAgainOutcomeType type);

    <C> void createChild(@NotNull DataProvider<C> childProvider, @NotNull StepChain<FlowExecution<C>> childSteps);
}
