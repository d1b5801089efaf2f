package com.sdk.flow;

import com.elvevo.chain.FlowCallback;
import com.elvevo.chain.StepChain;
import com.elvevo.session.TransactionListener;
import com.s.ee.DataProvider;
import com.lorrerex.channel.CardChannel;
import com.s.dx.RecordStore;
import com.s.ee.FlowExecution;
import com.s.ee.UiOutcomeListener;
import com.s.flow.FlowContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * The context the GPO processing steps (com.sdk.processing) and the tag steps work on: the members
 * they call. The flow engine implements it; state() is the flow's data, reader() the card over the
 * session's reader connection, resumeContext() the session's record store (the command kept for a
 * resumed GPO), dataExchange() the session's listener.
 */
public interface StepContext<T> extends FlowContext<T>, UiOutcomeListener {
    /** Runs a child flow over the provider's data; the chain is given as its state listener. */
    default void createChild(@NotNull DataProvider<?> provider, @NotNull FlowCallback<?> chain) {
        createChild((DataProvider<Object>) provider, (StepChain<FlowExecution<Object>>) chain);
    }

    default T state() {
        return getData();
    }

    @NotNull
    default CardChannel reader() {
        return (CardChannel) ((FlowExecution<?>) this).getSession().getReaderConnection();
    }

    @NotNull
    default RecordStore resumeContext() {
        return ((FlowExecution<?>) this).getSession().getStorage();
    }

    @NotNull
    default TransactionListener dataExchange() {
        return ((FlowExecution<?>) this).getSession().getCallback();
    }

    /** Runs the card command off the main thread; its result or error comes back on the main thread. */
    default <R> void execute(@NotNull Function0<? extends R> command, @NotNull Function1<? super R, Unit> onResult,
                             @NotNull Function1<? super Throwable, Unit> onError) {
        ((FlowExecution<?>) this).getJobProvider().<R>getJob(0).execute(command, onResult, onError);
    }

    default void completeStep() {
        proceed();
    }

    default void failStep() {
        ((FlowExecution<?>) this).fail();
    }
}
