/*
 * Declares the callbacks a flow calls to show a UI request, fetch a terminal CA public key by RID
 * and key index (nullable), and report the outcome.
 */
package com.elvevo.session;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OutcomeCallback {

    void showUiRequest(@NotNull UiRequest request);

    @Nullable
    TerminalCAPublicKey requestCaPublicKey(@NotNull String rid, @NotNull String keyIndex);

    void onComplete(@NotNull TransactionOutcome outcome);
}
