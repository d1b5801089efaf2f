package com.s.ee;

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import com.elvevo.chain.Step;
import com.elvevo.chain.StepChain;
import com.elvevo.session.OutcomeCallback;
import com.elvevo.session.TransactionContext;
import com.elvevo.session.TransactionSession;
import com.s.flow.FlowContext;
import com.s.flow.StepContext;
import com.s.task.JobProvider;
import com.s.task.Task;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The flow engine. Runs the steps of a chain in order over the data its provider makes; a step
 * moves the flow on by proceed(), ends it early by complete() or terminate() (a child flow's
 * parent then goes on with its next step), or ends the whole run by fail(), cancel(), tryAgain()
 * or an outcome, which reaches the callback once per run. A step may start a child flow over other
 * data with createChild(). The execution is both the callback and the context each step is given,
 * under every context and callback type the steps are written against.
 */
public final class FlowExecution<Data> implements com.s.callback.FlowCallback<Object>,
        com.lorlatec.chain.FlowCallback<Object>, FlowContext<Data>, StepContext<Data>, UiOutcomeListener, TransactionContext,
        com.lorlatec.step.ProcessingContext<Data>, com.lorlatec.steps.StepContext, com.sdk.flow.Pipeline<Data>,
        com.lorlatec.flow.FlowCallback<Object>, com.lorlatec.engine.FlowContext<Data>, com.sdk.kernel.KernelContext,
        com.s.l.FlowCallback<Object>, ProcessingContext<Data>,
        com.lorlatec.callback.FlowCallback<Object>, com.lorlatec.flow.StepContext<Data>, com.sdk.flow.StepContext<Data>,
        com.lorlatec.listener.StepListener<Object> {

    /**
     * How a flow ended.
     */
    public enum End { COMPLETED, TERMINATED, FAILED, CANCELLED, OUTCOME }

    private final DataProvider<Data> provider;
    private final List<Step<FlowExecution<Data>>> steps;
    private final TransactionSession session;
    private final JobProvider jobProvider;
    private final OutcomeCallback callback;
    @Nullable
    private final FlowExecution<?> parent;

    private Data data;
    private int next;
    private boolean advance;
    private boolean looping;
    @Nullable
    private End end;
    // Kept on the root execution only.
    private boolean outcomeReported;

    public FlowExecution(@NotNull DataProvider<Data> provider, @NotNull StepChain<FlowExecution<Data>> steps,
                         @NotNull TransactionSession session, @NotNull JobProvider jobProvider, @NotNull OutcomeCallback callback) {
        this(provider, steps, session, jobProvider, callback, null);
    }

    private FlowExecution(DataProvider<Data> provider, StepChain<FlowExecution<Data>> steps, TransactionSession session,
                          JobProvider jobProvider, OutcomeCallback callback, @Nullable FlowExecution<?> parent) {
        this.provider = provider;
        this.steps = steps.getSteps();
        this.session = session;
        this.jobProvider = jobProvider;
        this.callback = callback;
        this.parent = parent;
    }

    /**
     * Makes the data, from this execution or, for a child, from the flow that started it, then runs
     * the first step.
     */
    public void start() {
        data = (Data) provider.provide(parent == null ? this : (FlowExecution) parent);
        proceed();
    }

    /**
     * Runs the next step; after the last one the flow is complete. Steps that call it from within
     * their own run are looped over rather than nested.
     */
    @Override
    public void proceed() {
        if (end != null) return;
        advance = true;
        if (looping) return;
        looping = true;
        try {
            while (advance && end == null) {
                advance = false;
                End rootEnd = root().end;
                if (rootEnd != null || session.isCancelled()) {
                    // The run was stopped elsewhere (or the session cancelled, which reports by itself).
                    stop(rootEnd != null ? rootEnd : End.CANCELLED);
                } else if (next >= steps.size()) {
                    finish(End.COMPLETED);
                } else {
                    steps.get(next++).dispatch(this, this);
                }
            }
        } finally {
            looping = false;
        }
    }

    /**
     * Ends this flow without running its remaining steps; a parent flow goes on.
     */
    public void complete() {
        finish(End.COMPLETED);
    }

    /**
     * Ends this flow as given up; like complete(), a parent flow goes on with its next step.
     */
    public void terminate() {
        finish(End.TERMINATED);
    }

    /**
     * Ends the whole run with an END_APPLICATION outcome.
     */
    public void fail() {
        reportOutcome(new TransactionOutcome(OutcomeType.END_APPLICATION), End.FAILED);
    }

    /**
     * Stops the whole run and every task it has waiting, and reports END_APPLICATION.
     */
    public void cancel() {
        stop(End.CANCELLED);
        jobProvider.cancel();
        reportOutcome(new TransactionOutcome(OutcomeType.END_APPLICATION), End.CANCELLED);
    }

    /**
     * Ends the whole run with a TRY_AGAIN outcome, so the card is presented again.
     */
    public void tryAgain(@NotNull TryAgainOutcomeType type) {
        reportOutcome(new TransactionOutcome(OutcomeType.TRY_AGAIN, type.outcomeParameters()), End.OUTCOME);
    }

    /**
     * Ends the whole run with the given outcome; only the first outcome of a run reaches the
     * callback.
     */
    public void reportOutcome(@NotNull TransactionOutcome outcome) {
        reportOutcome(outcome, End.OUTCOME);
    }

    /**
     * Starts a child flow over the data the provider makes; this flow goes on once the child is
     * complete or terminated.
     */
    public <C> void createChild(@NotNull DataProvider<C> childProvider, @NotNull StepChain<FlowExecution<C>> childSteps) {
        new FlowExecution<>(childProvider, childSteps, session, jobProvider, callback, this).start();
    }

    /**
     * Runs onTimeout after delayMs unless the run has ended by then; the returned task cancels it.
     */
    @NotNull
    public Task<Unit> scheduleTimeout(long delayMs, @NotNull Function0<Unit> onTimeout) {
        Task<Unit> task = jobProvider.getJob(delayMs);
        task.execute(() -> Unit.INSTANCE, ignored -> {
            if (end == null && root().end == null) onTimeout.invoke();
            return Unit.INSTANCE;
        }, null);
        return task;
    }

    /**
     * Runs the block as a task; its result goes to onResult and a thrown error to onError, unless
     * the run has ended by then.
     */
    public <R> void runTask(@NotNull Function0<? extends R> block, @NotNull Function1<? super R, Unit> onResult,
                            @NotNull Function1<? super Throwable, Unit> onError) {
        jobProvider.<R>getJob(0).execute(block, result -> {
            if (root().end == null) onResult.invoke(result);
            return Unit.INSTANCE;
        }, error -> {
            if (root().end == null) onError.invoke(error);
            return Unit.INSTANCE;
        });
    }

    public void showUiRequest(@NotNull UiRequest request) {
        callback.showUiRequest(request);
    }

    @Nullable
    public TerminalCAPublicKey getCaPublicKey(@NotNull String rid, @NotNull String keyIndex) {
        return callback.requestCaPublicKey(rid, keyIndex);
    }

    // Success of a handler step goes on to the next step; failure ends the run.
    @Override
    public void onSuccess(Object input) {
        proceed();
    }

    @Override
    public void onFailure() {
        fail();
    }

    public Data getData() {
        return data;
    }

    // The data under the name the com.lorlatec.engine and com.sdk.flow steps call.
    @Override
    public Data data() {
        return data;
    }

    @Override
    public Data stepData() {
        return data;
    }

    @Override
    @NotNull
    public ProcessingData processingData() {
        return getProcessingData();
    }

    @Override
    @NotNull
    public ProcessingData getProcessingData() {
        return session.getProcessingData();
    }

    @Override
    @NotNull
    public TransactionData getTransactionData() {
        return session.getTransactionData();
    }

    @Override
    @NotNull
    public ReaderConfiguration getConfig() {
        return session.getConfig();
    }

    @Override
    public boolean isCancelled() {
        return session.isCancelled();
    }

    @NotNull
    public TransactionSession getSession() {
        return session;
    }

    @NotNull
    public JobProvider getJobProvider() {
        return jobProvider;
    }

    @Nullable
    public FlowExecution<?> getParent() {
        return parent;
    }

    /**
     * How this flow ended, or null while it runs or waits.
     */
    @Nullable
    public End getEnd() {
        return end;
    }

    // UiOutcomeListener: UI requests go to the callback; showMessage, onTimeout and onTryAgain end
    // the run with an outcome.
    @Override
    public void onWaitingForCard() {
        showUiRequest(new UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD, UiRequest.Status.READY_TO_READ));
    }

    @Override
    public void onCardDetected() {
        showUiRequest(new UiRequest(null, UiRequest.Status.PROCESSING));
    }

    @Override
    public void onApplicationSelection() {
        showUiRequest(new UiRequest(null, UiRequest.Status.PROCESSING));
    }

    @Override
    public void onProcessing() {
        showUiRequest(new UiRequest(UiRequest.MessageIdentifier.PROCESSING, UiRequest.Status.PROCESSING));
    }

    @Override
    public void onRemoveCard() {
        showUiRequest(new UiRequest(UiRequest.MessageIdentifier.CARD_READ_OK_REMOVE_CARD, UiRequest.Status.CARD_READ_SUCCESSFULLY));
    }

    @Override
    public void onSeePhone() {
        showUiRequest(new UiRequest(UiRequest.MessageIdentifier.SEE_PHONE, UiRequest.Status.NOT_READY));
    }

    @Override
    public void onTimeout() {
        fail();
    }

    @Override
    public void onTryAgain(@NotNull TryAgainOutcomeType type) {
        tryAgain(type);
    }

    /**
     * Ends the run with END_APPLICATION, showing the message with the reader status of the phase
     * (PhaseMappings: 1 not ready, 2 ready to read, 3 processing error; phase 0 gives none).
     */
    @Override
    public void showMessage(int phase, @Nullable UiRequest.MessageIdentifier messageIdentifier, boolean clearPrevious) {
        UiRequest.Status status = null;
        if (phase > 0) {
            status = new UiRequest.Status[]{UiRequest.Status.NOT_READY, UiRequest.Status.READY_TO_READ,
                    UiRequest.Status.PROCESSING_ERROR}[PhaseMappings.mapping[phase - 1] - 1];
        }
        reportOutcome(new TransactionOutcome(OutcomeType.END_APPLICATION,
                new OutcomeParameters(null, null, null, new UiRequest(messageIdentifier, status))), End.OUTCOME);
    }

    private FlowExecution<?> root() {
        FlowExecution<?> flow = this;
        while (flow.parent != null) flow = flow.parent;
        return flow;
    }

    private void finish(End how) {
        if (end != null) return;
        end = how;
        if (parent != null) parent.proceed();
    }

    // Ends this flow and every flow above it.
    private void stop(End how) {
        for (FlowExecution<?> flow = this; flow != null; flow = flow.parent) {
            if (flow.end == null) flow.end = how;
        }
    }

    private void reportOutcome(TransactionOutcome outcome, End how) {
        stop(how);
        FlowExecution<?> root = root();
        if (root.outcomeReported || session.isCancelled()) return;
        root.outcomeReported = true;
        callback.onComplete(outcome);
    }
}
