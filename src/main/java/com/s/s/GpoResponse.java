/*
 * Holds the result of a GET PROCESSING OPTIONS exchange as either parsed content or a typed error.
 * Both fields are nullable and are filled through the generic ApduResponse setters. The success
 * and failure checks delegate to ApduResponse's default implementations, passing this object.
 */
package com.s.s;

import com.sdk.util.DescribeKt;
import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The answer to GET PROCESSING OPTIONS: the data objects of its template, or the card's refusal. */
public final class GpoResponse implements ApduResponse {
    @Nullable
    public GetProcessingOptionsResponse content;
    @Nullable
    public GetProcessingOptionsError error;

    @Override
    @Nullable
    public final GetProcessingOptionsResponse getContent() {
        return content;
    }

    @Override
    @Nullable
    public final ApduError getError() {
        return error;
    }

    @Override
    public final boolean isExecutionFailed() {
        return ApduResponse.DefaultImpls.isExecutionFailed(this);
    }

    @Override
    public final boolean isSuccessful() {
        return ApduResponse.DefaultImpls.isSuccessful(this);
    }

    @Override
    public final void setContent(@Nullable Object content) {
        // The cast throws ClassCastException if content of another type is passed; null passes the
        // cast and clears the field.
        this.content = (GetProcessingOptionsResponse) content;
    }

    @Override
    public final void setError(@Nullable ApduError error) {
        // Same rule as setContent: only a GetProcessingOptionsError or null is accepted, and any
        // other ApduError fails the cast.
        this.error = (GetProcessingOptionsError) error;
    }

    @Override
    @NotNull
    public final String toString() {
        return DescribeKt.describe(this);
    }
}
