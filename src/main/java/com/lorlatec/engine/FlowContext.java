package com.lorlatec.engine;

import com.elvevo.chain.StepChain;
import com.elvevo.session.TransactionContext;
import com.lorlatec.cache.ParameterCache;
import com.s.ee.DataProvider;
import com.s.ee.FlowExecution;
import com.s.ee.UiOutcomeListener;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import org.jetbrains.annotations.NotNull;

/**
 * The context the com.lorlatec check steps work on: the members they call. The flow engine
 * implements it; data() is the flow's data.
 */
public interface FlowContext<T> extends UiOutcomeListener, TransactionContext {
    void proceed();

    void complete();

    void fail();

    /** Ends this flow as given up: the flow that started it goes on. */
    default void abort() {
        ((FlowExecution<?>) this).terminate();
    }

    @NotNull
    T data();

    // The com.gardatia CVM steps read the flow's data under this name.
    default T getData() {
        return data();
    }

    // The card action decisions (com.lorlatec.decision): conclude() ends the decision flow as
    // complete, divert() and redirect() end it as given up; the flow that started it goes on.
    default void conclude() {
        complete();
    }

    default void divert() {
        ((FlowExecution<?>) this).terminate();
    }

    default void redirect() {
        ((FlowExecution<?>) this).terminate();
    }

    <C> void createChild(@NotNull DataProvider<C> childProvider, @NotNull StepChain<FlowExecution<C>> childSteps);

    /**
     * The card's records are read: the reading timer of the session stops.
     */
    default void finishReading() {
        ((FlowExecution<?>) this).getSession().stopTimer();
    }

    /** The processing parameters kept between transactions. */
    @NotNull
    default ParameterCache parameterCache() {
        return ((FlowExecution<?>) this).getProcessingData().parameterCache;
    }

    @NotNull
    default UiHandler uiHandler() {
        return (context, request) -> ((FlowExecution<?>) context).showUiRequest(request);
    }

    /**
     * Shows a UI request of a flow.
     */
    interface UiHandler {
        void onUiRequest(@NotNull FlowContext<?> context, @NotNull UiRequest request);
    }
}
