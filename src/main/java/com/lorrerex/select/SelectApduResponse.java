/*
 * Holds a SELECT APPLICATION command's outcome for the ApduResponse contract: parsed content plus
 * an optional select-specific error, which together decide success.
 */
package com.lorrerex.select;

import com.s.z.SelectApplicationResponse;
import com.sdk.util.DescribeKt;
import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Wraps the SELECT APPLICATION response. */
public final class SelectApduResponse implements ApduResponse {
    public SelectApplicationResponse selectResponse;
    @Nullable
    private SelectApduError error;

    @NotNull
    public final SelectApplicationResponse getSelectResponse() {
        return selectResponse;
    }

    @Override
    public final Object getContent() {
        return getSelectResponse();
    }

    @Override
    public final ApduError getError() {
        return error;
    }

    @Override
    public final boolean isExecutionFailed() {
        // Uses the interface's default implementation rather than deciding here.
        return ApduResponse.DefaultImpls.isExecutionFailed(this);
    }

    @Override
    public final boolean isSuccessful() {
        // Needs both, so content with a recorded error, or no error before content is set, counts
        // as unsuccessful.
        return error == null && selectResponse != null;
    }

    @Override
    public final void setContent(Object content) {
        // Other content types throw ClassCastException; null passes the cast and unsets the
        // response.
        selectResponse = (SelectApplicationResponse) content;
    }

    @Override
    public final void setError(ApduError apduError) {
        // Another ApduError subtype fails the cast; null clears the error.
        error = (SelectApduError) apduError;
    }

    @Override
    @NotNull
    public final String toString() {
        return DescribeKt.describe(this);
    }
}
