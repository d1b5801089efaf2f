package com.sdk.kernel;

import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;

import org.jetbrains.annotations.NotNull;

/**
 * Where TransactionOutcomeHandler sends an outcome (the flow engine's reportOutcome).
 */
public interface OutcomeSender {
    void send(@NotNull TransactionOutcome outcome);
}
