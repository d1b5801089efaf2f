/*
 * Adapts a session-aware TransactionListener to the session-free OutcomeCallback by binding one
 * TransactionSession to it. Each of the three callbacks forwards to the listener with that session
 * added as the first argument, and requestCaPublicKey returns the listener's key, or its null,
 * unchanged. TransactionSessionImpl.runFlow creates one per flow.
 */
package com.elvevo.session;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import com.s.timing.Chronometer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BoundOutcomeCallback implements OutcomeCallback {

    @Override
    public final void showUiRequest(@NotNull UiRequest request) {
        listener.showUiRequest(session, request);
    }

    @Override
    @Nullable
    public final TerminalCAPublicKey requestCaPublicKey(@NotNull String rid, @NotNull String keyIndex) {
        return listener.getCaPublicKey(session, rid, keyIndex);
    }

    /**
     * The session is bound for this object's lifetime; the fields are final, so it cannot be
     * rebound.
     */
    public BoundOutcomeCallback(@NotNull TransactionSession session, @NotNull TransactionListener listener, @NotNull Chronometer timeSource) {
        this.session = session;
        this.listener = listener;
        this.timeSource = timeSource;
    }

    @Override
    public final void onComplete(@NotNull TransactionOutcome outcome) {
        listener.onComplete(session, outcome);
    }

    private final TransactionSession session;
    private final TransactionListener listener;
    private final Chronometer timeSource;
}
