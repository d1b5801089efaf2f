/*
 * Declares how a transaction session starts each kind of entry-point flow, and how a kernel
 * installer is registered for a card combination; DefaultEntryPoint implements it.
 */
package com.s.entrypoint;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Combination;
import com.s.aw.KernelInstaller;
import com.elvevo.session.TransactionSession;

import org.jetbrains.annotations.NotNull;

public interface EntryPoint {
    void startFullTransaction(@NotNull TransactionSession session);

    void startProcessingFlow(@NotNull TransactionSession session);

    void registerInstaller(@NotNull Combination combination, @NotNull KernelInstaller kernelInstaller);

    void startPreflow(@NotNull TransactionSession session);

    void startSimpleFlow(@NotNull TransactionSession session);
}
