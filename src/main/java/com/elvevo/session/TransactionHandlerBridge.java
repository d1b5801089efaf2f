/*
 * Implements TransactionListener over an SDK TransactionHandler, forwarding every call to the
 * matching handler method with its arguments unchanged and no logic of its own. Calls that carry a
 * session (UI requests, CA key lookups, completion) pass the session on, while data-storage and
 * extended-logging requests are forwarded without one. The handler is the only state, so the
 * bridge adds no ordering or buffering between the flow and the handler.
 */
package com.elvevo.session;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.TransactionHandler;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransactionHandlerBridge implements TransactionListener {

    @Override
    public final void showUiRequest(@NotNull TransactionSession session, @NotNull UiRequest request) {
        handler.onUIRequest(session, request);
    }

    @Override
    public final void processDataStorage(@NotNull DataStorageRequest request, @NotNull Function1<? super DataStorageResponse, Unit> function) {
        // The response function is passed through untouched; the bridge never calls it, so
        // replying is left to the handler.
        handler.onDataStorageProcessingRequest(request, function);
    }

    public TransactionHandlerBridge(@NotNull TransactionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void processExtendedLoggingData(@NotNull ExtendedLoggingDataRequest request, @NotNull Function1<? super ExtendedLoggingDataResponse, Unit> function) {
        handler.onExtendedLoggingDataProcessingRequest(request, function);
    }

    @Override
    @Nullable
    public final TerminalCAPublicKey getCaPublicKey(@NotNull TransactionSession session, @NotNull String rid, @NotNull String keyIndex) {
        // Returns the handler's result as is, including null.
        return this.handler.onCAPKeyRequest(session, rid, keyIndex);
    }

    @Override
    public final void onComplete(@NotNull TransactionSession session, @NotNull TransactionOutcome outcome) {
        handler.onComplete(session, outcome);
    }

    private final TransactionHandler handler;
}
