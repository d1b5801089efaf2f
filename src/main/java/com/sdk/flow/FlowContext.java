package com.sdk.flow;

import com.elvevo.chain.StepChain;
import com.lorlatec.flow.SessionContext;
import com.lorrerex.channel.CardChannel;
import com.s.ee.DataProvider;
import com.s.ee.FlowExecution;
import com.s.ee.UiOutcomeListener;
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * The context the com.sdk restriction and authentication steps work on (ExecutionFlowContext over
 * the engine). In this form a step ends by complete(), after which the next step of its chain
 * runs, and cancel() ends its chain early: the flow that started it goes on.
 */
public interface FlowContext<Data> extends UiOutcomeListener {
    Data getState();

    @NotNull
    ProcessingData getProcessingData();

    @NotNull
    default ProcessingData processingData() {
        return getProcessingData();
    }

    @NotNull
    default ProcessingData session() {
        return getProcessingData();
    }

    /** The step's data (the authentication steps' OfflineAuthData). */
    default Data authData() {
        return getState();
    }

    @NotNull
    TransactionData getTransactionData();

    @NotNull
    ReaderConfiguration getConfig();

    void complete();

    void proceed();

    void cancel();

    /** Ends this chain as failed; as cancel(), the flow that started it goes on. */
    void abort();

    <C> void createChild(@NotNull DataProvider<C> provider, @NotNull StepChain<FlowExecution<C>> steps);

    // The names the candidate steps use: business() is the step's data, transactionState() the
    // processing data, built() proceed(), reader() the card over the session's reader connection;
    // the context reports UI requests and outcomes as a UiOutcomeListener.
    default Data business() {
        return getState();
    }

    @NotNull
    default ProcessingData transactionState() {
        return getProcessingData();
    }

    default void built() {
        proceed();
    }

    @NotNull
    CardChannel reader();

    // The names the feature flag steps (com.s.cl, com.s.co) use: payload() is the step's data,
    // stop() ends this chain as cancel(), fail() ends the run, runChain runs the steps as a chain
    // over this chain's data; the flow goes on after it.
    default Data payload() {
        return getState();
    }

    default void stop() {
        cancel();
    }

    default void fail() {
        ((ExecutionFlowContext<?>) this).getExecution().fail();
    }

    default void runChain(@NotNull StepChain<FlowExecution<Data>> steps) {
        createChild(execution -> getState(), steps);
    }

    /** The session as the workflow steps (com.s.ck) and the feature data provider read it. */
    @NotNull
    default SessionContext getContext() {
        return new SessionContext(((ExecutionFlowContext<?>) this).getExecution());
    }

    // The outcome steps show their UI request through the engine.
    default void showUiRequest(@NotNull UiRequest request) {
        ((ExecutionFlowContext<?>) this).getExecution().showUiRequest(request);
    }
}
