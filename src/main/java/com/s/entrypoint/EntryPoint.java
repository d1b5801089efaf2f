package com.s.entrypoint;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.a_2;
import com.s.aw.KernelInstaller;
import com.s.transaction.TransactionSession;

import org.jetbrains.annotations.NotNull;

public interface EntryPoint {
    void startFullTransaction(@NotNull TransactionSession session);

    void startProcessingFlow(@NotNull TransactionSession session);

    void registerInstaller(@NotNull a_2 combination, @NotNull KernelInstaller kernelInstaller);

    void startPreflow(@NotNull TransactionSession session);

    void startSimpleFlow(@NotNull TransactionSession session);
}
