package com.s.flow;

import com.elvevo.chain.StepChain;
import com.s.ee.DataProvider;
import com.s.ee.FlowExecution;
import com.s.ee.UiOutcomeListener;
import com.s.event.TerminalEvents;
import com.s.task.Task;
import com.sdk.outcome.TransactionOutcomeHandler;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * The context com.s.steps steps work on: the members they call. The flow engine implements it;
 * session() is its processing data and advance() its proceed(); it reports outcomes as a
 * UiOutcomeListener (the CVM step's end without a card response).
 */
public interface FlowContext<Data> extends UiOutcomeListener {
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

    // The members the Kotlin steps call: environment() is the flow's data, next() proceed(),
    // stateHolder() the processing data, terminal() the terminal's events of the transaction.
    default <T> T environment() {
        return (T) ((FlowExecution<?>) this).getData();
    }

    default void next() {
        proceed();
    }

    /** Ends the whole run (END_APPLICATION). */
    void fail();

    @NotNull
    default ProcessingData stateHolder() {
        return getProcessingData();
    }

    <C> void createChild(@NotNull DataProvider<C> childProvider, @NotNull StepChain<FlowExecution<C>> childSteps);

    @NotNull
    Task<Unit> scheduleTimeout(long delayMs, @NotNull Function0<Unit> onTimeout);

    default void showRequest(@NotNull UiRequest request) {
        ((FlowExecution<?>) this).showUiRequest(request);
    }

    @NotNull
    default TerminalEvents terminal() {
        return getProcessingData().terminal;
    }

    default void resetTimer() {
        ((FlowExecution<?>) this).getSession().resetTimer();
    }

    /** The data of the step's flow. */
    Data getData();

    default Data data() {
        return getData();
    }

    default Data getInput() {
        return getData();
    }

    @NotNull
    default ProcessingData processingData() {
        return getProcessingData();
    }

    /** Ends this flow: the flow that started it goes on. */
    void complete();

    void reportOutcome(@NotNull TransactionOutcome outcome);

    // The terminal action analysis decisions (com.s.df): each ends the run with the kernel's outcome.
    @NotNull
    default TransactionOutcomeHandler outcomes() {
        FlowExecution<?> flow = (FlowExecution<?>) this;
        return new TransactionOutcomeHandler(flow, flow::reportOutcome);
    }

    default void decline() {
        outcomes().onDeclined();
    }

    default void goOnline() {
        outcomes().onOnlineRequest();
    }

    default void switchInterface() {
        outcomes().onSendFallbackOrDecline();
    }

    default void handlePidLimit() {
        outcomes().onCheckOutcome();
    }
}
