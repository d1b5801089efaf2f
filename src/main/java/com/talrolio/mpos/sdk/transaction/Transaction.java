package com.talrolio.mpos.sdk.transaction;

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;

import org.jetbrains.annotations.NotNull;

/**
 * One transaction as the SDK caller sees it.
 */
public interface Transaction {
    @NotNull
    TransactionData getTransactionData();

    @NotNull
    ReaderConfiguration getConfig();

    /**
     * Time spent in the transaction, in milliseconds.
     */
    long getExecutionTime();

    /**
     * Time spent by the reader itself, in milliseconds.
     */
    long getReaderTime();

    void cancel();

    void clear();
}
