package com.sdk.kernel;

import com.elvevo.session.TransactionContext;

/**
 * The context TransactionOutcomeHandler builds and sends outcomes in: the transaction's data, and
 * whether the session is cancelled. The flow engine implements it.
 */
public interface KernelContext extends TransactionContext {
    boolean isCancelled();

    // No kernel in the build keeps a torn transaction to recover.
    default boolean needsTearingRecovery() {
        return false;
    }
}
