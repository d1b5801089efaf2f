package com.sdk.flow;

import com.elvevo.chain.StepChain;
import com.s.ee.DataProvider;
import com.s.ee.FlowExecution;
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * A FlowExecution as the com.sdk steps see it: complete() and proceed() run the next step,
 * cancel() ends this flow (as the engine's terminate()), abort() ends the run.
 */
public final class ExecutionFlowContext<Data> implements FlowContext<Data> {
    private final FlowExecution<Data> execution;

    public ExecutionFlowContext(@NotNull FlowExecution<Data> execution) {
        this.execution = execution;
    }

    @NotNull
    public FlowExecution<Data> getExecution() {
        return execution;
    }

    @Override
    public Data getState() {
        return execution.getData();
    }

    @NotNull
    @Override
    public ProcessingData getProcessingData() {
        return execution.getProcessingData();
    }

    @NotNull
    @Override
    public TransactionData getTransactionData() {
        return execution.getTransactionData();
    }

    @NotNull
    @Override
    public ReaderConfiguration getConfig() {
        return execution.getConfig();
    }

    @Override
    public void complete() {
        execution.proceed();
    }

    @Override
    public void proceed() {
        execution.proceed();
    }

    @Override
    public void cancel() {
        execution.terminate();
    }

    @Override
    public void abort() {
        execution.fail();
    }

    @Override
    public <C> void createChild(@NotNull DataProvider<C> provider, @NotNull StepChain<FlowExecution<C>> steps) {
        execution.createChild(provider, steps);
    }
}
