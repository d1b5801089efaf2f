package com.lorlatec.engine;

import com.elvevo.chain.StepChain;
import com.elvevo.session.TransactionContext;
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

    @NotNull
    T data();

    // The com.gardatia CVM steps read the flow's data under this name.
    default T getData() {
        return data();
    }

    <C> void createChild(@NotNull DataProvider<C> childProvider, @NotNull StepChain<FlowExecution<C>> childSteps);

    /**
     * The card's records are read: the reading timer of the session stops.
     */
    default void finishReading() {
        ((FlowExecution<?>) this).getSession().stopTimer();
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
