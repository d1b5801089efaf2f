/*
 * Adapts a FlowExecution to the FlowContext interface by forwarding each call, keeping no state
 * beyond that execution. Data, configuration and transaction accessors read straight from the
 * execution, UI callbacks pass through unchanged, and child flows are created on it. complete and
 * proceed make the same call, as do cancel and abort, so a caller cannot tell either pair apart
 * through this adapter.
 */
package com.sdk.flow;

import com.elvevo.chain.StepChain;
import com.lorrerex.channel.CardChannel;
import com.s.ee.DataProvider;
import com.s.ee.FlowExecution;
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A FlowExecution as the com.sdk steps see it: complete() and proceed() run the next step,
 * cancel() and abort() end this flow (as the engine's terminate()): the flow that started it goes on.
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
        // Asked of the execution on every call rather than cached here, so a step sees whatever
        // data the execution holds at that moment.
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
        // Cancel and abort make the same terminate call, so nothing downstream can distinguish a
        // cancellation from an abort through this context.
        execution.terminate();
    }

    @Override
    public void abort() {
        execution.terminate();
    }

    @NotNull
    @Override
    public CardChannel reader() {
        // Cast on every call; if the session's reader connection is not a CardChannel, this throws
        // ClassCastException when a step asks for the reader, not at construction.
        return (CardChannel) execution.getSession().getReaderConnection();
    }

    @Override
    public void onWaitingForCard() {
        execution.onWaitingForCard();
    }

    @Override
    public void onCardDetected() {
        execution.onCardDetected();
    }

    @Override
    public void onApplicationSelection() {
        execution.onApplicationSelection();
    }

    @Override
    public void onProcessing() {
        execution.onProcessing();
    }

    @Override
    public void onRemoveCard() {
        execution.onRemoveCard();
    }

    @Override
    public void onSeePhone() {
        execution.onSeePhone();
    }

    @Override
    public void onTimeout() {
        execution.onTimeout();
    }

    @Override
    public void onTryAgain(@NotNull TryAgainOutcomeType cardFailure) {
        execution.onTryAgain(cardFailure);
    }

    @Override
    public void showMessage(int phase, @Nullable UiRequest.MessageIdentifier messageIdentifier, boolean clearPrevious) {
        // The phase, identifier and clearPrevious flag pass through unchanged, and a null
        // messageIdentifier is forwarded as it is.
        execution.showMessage(phase, messageIdentifier, clearPrevious);
    }

    @Override
    public <C> void createChild(@NotNull DataProvider<C> provider, @NotNull StepChain<FlowExecution<C>> steps) {
        // Passed straight to the execution; the child's steps are typed over FlowExecution<C>
        // itself, not over this adapter.
        execution.createChild(provider, steps);
    }
}
