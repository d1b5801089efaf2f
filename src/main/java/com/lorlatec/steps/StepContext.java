package com.lorlatec.steps;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The context a provider of ODA data reads: the processing data and the CA public key the
 * transaction's listener holds for a RID and key index. The flow engine implements it.
 */
public interface StepContext {
    @NotNull
    ProcessingData processingData();

    @Nullable
    TerminalCAPublicKey getCaPublicKey(@NotNull String rid, @NotNull String keyIndex);

    @Nullable
    default TerminalCAPublicKey findCaPublicKey(@NotNull String rid, @NotNull String keyIndex) {
        return getCaPublicKey(rid, keyIndex);
    }
}
