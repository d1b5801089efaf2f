/*
 * Declares the session-level callbacks a transaction flow raises. UI requests, CA public key
 * lookups by RID and key index, and the final outcome each come with the session, while
 * data-storage and extended-logging requests carry no session and are answered through a response
 * function. BoundOutcomeCallback narrows it to OutcomeCallback for one session, and
 * TransactionHandlerBridge implements it over a TransactionHandler.
 */
package com.elvevo.session;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransactionListener {

    void showUiRequest(@NotNull TransactionSession session, @NotNull UiRequest request);

    void processDataStorage(@NotNull DataStorageRequest request, @NotNull Function1<? super DataStorageResponse, Unit> function);

    void processExtendedLoggingData(@NotNull ExtendedLoggingDataRequest request, @NotNull Function1<? super ExtendedLoggingDataResponse, Unit> function);

    @Nullable
    TerminalCAPublicKey getCaPublicKey(@NotNull TransactionSession session, @NotNull String rid, @NotNull String keyIndex);

    void onComplete(@NotNull TransactionSession session, @NotNull TransactionOutcome outcome);
}
