package com.lorlatec.step;

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * The context the com.lorlatec ODA steps work on: the members they call. The flow engine
 * implements it; stepData() is the data of the step's flow.
 */
public interface ProcessingContext<T> {
    @NotNull
    ProcessingData processingData();

    T stepData();

    void proceed();

    void terminate();

    void complete();

    @NotNull
    TransactionData getTransactionData();

    @NotNull
    ReaderConfiguration getConfig();
}
