/*
 * Extends the SDK Transaction with what the flow steps use during one transaction: running step
 * chains with a chosen or the default listener, start, stop and reset timer control, the reader
 * connection, accessories, processing data and cancellation state. It is itself a RecordStore and
 * also exposes one through getStorage.
 */
package com.elvevo.session;

import com.talrolio.mpos.sdk.transaction.Transaction;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import com.elvevo.accessory.Accessories;
import com.s.ee.StepBuilder;
import com.elvevo.reader.ReaderConnection;
import com.s.dx.RecordStore;

import org.jetbrains.annotations.NotNull;

public interface TransactionSession extends Transaction, RecordStore, TransactionContext {
    void runFlow(@NotNull StepBuilder<TransactionSession> steps, @NotNull TransactionListener listener);

    void stopTimer();

    void runDefaultFlow(@NotNull StepBuilder<TransactionSession> steps);

    @NotNull
    ProcessingData getProcessingData();

    void releaseReader();

    void startTimer();

    @NotNull
    ReaderConnection getReaderConnection();

    void resetTimer();

    @NotNull
    TransactionListener getCallback();

    @NotNull
    Accessories getAccessories();

    boolean isFlowComplete();

    @NotNull
    RecordStore getStorage();

    boolean isCancelled();

    void clearStorageIfNeeded();
}
