/*
 * Holds one transaction's configuration, data, reader connection, processing data and record
 * store, and starts step chains over them. runFlow wraps the steps in a FlowExecution with this
 * session as its data and a BoundOutcomeCallback that ties the listener to the session's time
 * source. The record methods forward to the store given at construction. The session shares its
 * job provider between running flows, releaseReader and cancel. It tracks time with two
 * stopwatches: one passed in as the time source, and one it drives through startTimer, stopTimer
 * and resetTimer.
 */
package com.s.ee;

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.ds.HexUtilsKt;

import com.elvevo.accessory.Accessories;
import com.s.task.JobProvider;
import com.elvevo.reader.ReaderConnection;
import com.elvevo.session.BoundOutcomeCallback;
import com.elvevo.session.TransactionListener;
import com.elvevo.session.TransactionSession;
import com.s.dx.FeatureRecord;
import com.s.dx.MatchingData;
import com.s.dx.RecordStore;
import com.s.eb.DataObjectList;
import com.s.timing.Chronometer;
import com.s.timing.Stopwatch;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Internal implementation of the [TransactionSession] interface.
 * Provides core functionality for managing transaction flow, including:
 * - Transaction data handling
 * - Card reader communication
 * - Processing state management
 * - Flow execution control
 * 
 * Uses [BoundOutcomeCallback] for handling transaction events and
 * [Chronometer] and [Stopwatch] for time tracking and duration management.
 */
public final class TransactionSessionImpl implements TransactionSession {
    
    @Override
    public final void runFlow(@NotNull StepBuilder<TransactionSession> steps, @NotNull TransactionListener listener) {
        // Each call builds a new FlowExecution and starts it at once, so calling twice starts two
        // executions that share this session's processing data and record store.
        new FlowExecution<>(new IdentityProvider(), steps, this, jobProvider, new BoundOutcomeCallback(this, listener, timeSource)).start();
    }

    @Override
    public final void runDefaultFlow(@NotNull StepBuilder<TransactionSession> steps) {
        // Uses the listener given at construction, so the flow's outcomes reach the same callback
        // that cancel reports to.
        runFlow(steps, getCallback());
    }

    @Override
    public final void stopTimer() {
        timerControl.stop();
    }

    @Override
    @NotNull
    public final ProcessingData getProcessingData() {
        return processingData;
    }

    @Override
    public final void releaseReader() {
        // Cancels the shared job provider, the same step cancel takes, but leaves the cancelled
        // flag unset, so a later cancel still runs and reports its outcome.
        jobProvider.cancel();
    }

    @Override
    public final void startTimer() {
        timerControl.start();
    }

    @Override
    @NotNull
    public final ReaderConnection getReaderConnection() {
        return connection;
    }

    @Override
    public final void resetTimer() {
        timerControl.reset();
    }

    @Override
    @NotNull
    public final TransactionListener getCallback() {
        return callback;
    }

    @Override
    @NotNull
    public final Accessories getAccessories() {
        return accessories;
    }

    @Override
    public final boolean isFlowComplete() {
        // True only when all three hold: the processing data's y() check, its N flag and an empty
        // record store; clearStorageIfNeeded empties the store under the same N flag.
        return getProcessingData().y()
                && getProcessingData().N
                && getStorage().isEmpty();
    }

    @Override
    @NotNull
    public final RecordStore getStorage() {
        return recordStore;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final void clearStorageIfNeeded() {
        // The store is cleared only when the N flag is set; otherwise its records are left in
        // place.
        if (getProcessingData().N) {
            getStorage().clear();
        }
    }

    @Override
    public final void cancel() {
        // The flag makes cancel take effect once: a second call returns before cancelling jobs
        // again or sending a second outcome.
        if (cancelled) return;
        this.cancelled = true;
        // Jobs are cancelled and the processing data cleared before the listener hears the
        // END_APPLICATION outcome, so the listener already sees the data emptied.
        jobProvider.cancel();
        clear();
        callback.onComplete(this, new TransactionOutcome(OutcomeType.END_APPLICATION, null, 2, null));
    }

    @Override
    public final void clear() {
        processingData.clear();
    }

    @Override
    @NotNull
    public final ReaderConfiguration getConfig() {
        return configuration;
    }

    @Override
    public final long getExecutionTime() {
        // This is the reader-connection time minus the elapsed time of both stopwatches; for
        // example, a connection time of 900 with 200 on the time source and 100 on the controlled
        // timer gives 600.
        return connection.getTimings().getConnectionTime() - timeSource.getElapsed() - timerControl.getElapsed();
    }

    @Override
    public final long getReaderTime() {
        // The execution time less the connection's own execution time; with 600 from
        // getExecutionTime and 250 from the connection's timings, this returns 350.
        return getExecutionTime() - connection.getTimings().getExecutionTime();
    }

    @Override
    @NotNull
    public final TransactionData getTransactionData() {
        return transactionData;
    }

    @NotNull
    private final ReaderConfiguration configuration;
    @NotNull
    private final TransactionData transactionData;
    @NotNull
    private final ReaderConnection connection;
    @NotNull
    private final ProcessingData processingData;
    @NotNull
    private final TransactionListener callback;
    /**
     * Set only by cancel and never reset, so a cancelled session stays cancelled.
     */
    private boolean cancelled;
    @NotNull
    private final Accessories accessories;

    @NotNull
    private final RecordStore recordStore;
    /**
     * Shared by every flow started here; both releaseReader and cancel cancel it.
     */
    private final JobProvider jobProvider;
    /**
     * The stopwatch bound into each flow's outcome callback; the public constructor supplies a new
     * one, separate from timerControl.
     */
    private final Chronometer timeSource;

    public TransactionSessionImpl(ReaderConfiguration configuration, TransactionData transactionData,
                                  ReaderConnection connection, ProcessingData processingData,
                                  TransactionListener callback, Accessories accessories,
                                  RecordStore recordStore, JobProvider jobProvider) {
        // Creates the time source as a fresh Stopwatch, so only the private constructor can bind a
        // different Chronometer.
        this(configuration, transactionData, connection, processingData, callback, accessories, recordStore, jobProvider, new Stopwatch());
    }

    private TransactionSessionImpl(@NotNull ReaderConfiguration configuration, @NotNull TransactionData transactionData,
                                   @NotNull ReaderConnection connection, @NotNull ProcessingData processingData, @NotNull TransactionListener callback,
                                   @NotNull Accessories accessories, @NotNull RecordStore recordStore,
                                   @NotNull JobProvider jobProvider, @NotNull Chronometer timeSource) {
        this.configuration = configuration;
        this.transactionData = transactionData;
        this.connection = connection;
        this.processingData = processingData;
        // The transaction data is handed to the processing data before the exception-file keys are
        // added, so both are set before any flow can start.
        processingData.setTransactionData(transactionData);
        // The terminal's exception file, which the restriction checks look the card up in.
        for (String pan : configuration.getTerminalConfiguration().getExceptionFile()) processingData.getKeyList().add(HexUtilsKt.toHexByteArray(pan));
        this.callback = callback;
        this.cancelled = false;
        this.accessories = accessories;
        this.recordStore = recordStore;
        this.jobProvider = jobProvider;
        this.timeSource = timeSource;
        // timerControl is always a new Stopwatch apart from timeSource, so startTimer, stopTimer
        // and resetTimer never move the time the outcome callback reads.
        this.timerControl = new Stopwatch();
    }

    /**
     * From here the record methods forward unchanged to the record store, so the session answers
     * for the store as a whole.
     */
    @Override
    public final void store(@NotNull FeatureRecord record) {
        recordStore.store(record);
    }

    @Override
    @NotNull
    public final DataObjectList getDataList() {
        return recordStore.getDataList();
    }

    @Override
    public final boolean matches(@NotNull MatchingData query) {
        return recordStore.matches(query);
    }

    @Override
    public final void restoreInto(@NotNull DataObjectList dataList) {
        recordStore.restoreInto(dataList);
    }

    @Override
    public final int getState() {
        return recordStore.getState();
    }

    @Override
    @Nullable
    public final Tlv getTlv() {
        return recordStore.getTlv();
    }

    @Override
    public final boolean isEmpty() {
        return recordStore.isEmpty();
    }

    /**
     * Assigned in the constructor; this is the timer that the start, stop and reset methods drive
     * and whose elapsed time getExecutionTime subtracts.
     */
    private final Stopwatch timerControl;
}
