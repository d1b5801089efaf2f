package com.elvevo.session;

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * What outcome building reads of a transaction; sessions and flow executions both offer it.
 */
public interface TransactionContext {
    @NotNull
    ProcessingData getProcessingData();

    @NotNull
    TransactionData getTransactionData();

    @NotNull
    ReaderConfiguration getConfig();

    @NotNull
    default ProcessingData processingData() {
        return getProcessingData();
    }
}
