package com.sdk.outcome;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import org.jetbrains.annotations.Nullable;

/**
 * What the outcome steps work on: the entry point's candidate list, the outcome's UI requests
 * (on outcome and on restart) and whether the entry point starts again.
 */
public final class OutcomeModel {
    @Nullable
    public final CandidateList candidateList;
    @Nullable
    public final UiRequest uiRequestOnOutcome;
    @Nullable
    public final UiRequest restartUiRequest;
    public final boolean restart;

    /**
     * The Java form of the defaults: mask 0 defaults nothing.
     */
    public OutcomeModel(@Nullable CandidateList candidateList, @Nullable UiRequest uiRequestOnOutcome,
            @Nullable UiRequest restartUiRequest, boolean restart, byte mask) {
        this.candidateList = candidateList;
        this.uiRequestOnOutcome = uiRequestOnOutcome;
        this.restartUiRequest = restartUiRequest;
        this.restart = restart;
    }
}
