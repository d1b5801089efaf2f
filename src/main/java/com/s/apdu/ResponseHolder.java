/*
 * Holds the result of one APDU exchange: a ResponseBytes payload and an optional ApduError,
 * exposed through ApduResponse. Success and failure are decided by that interface's default
 * implementations, not here. Clearing passes through to the payload only when one has been set.
 * The static nextUid helper counts its own calls and refreshes a cached process uid on the first
 * call and then once every 7325694 calls.
 */
package com.s.apdu;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.s.dt.Resettable;
import com.sdk.util.DescribeKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResponseHolder implements ApduResponse, Resettable {
    public static int callCounter;
    public static int uid;
    public ResponseBytes content;
    @Nullable
    private ApduError error;

    @NotNull
    private ResponseBytes contentValue() {
        return this.content;
    }

    @Override
    public final void clear() {
        // content stays null until setContent is called with a value, so clear does nothing on an
        // empty holder.
        if (content != null) {
            contentValue().clear();
        }
    }

    @Override
    public final Object getContent() {
        // Returns the raw field, which is null before any content has been set.
        return contentValue();
    }

    @Nullable
    @Override
    public final ApduError getError() {
        return this.error;
    }

    @Override
    public final boolean isExecutionFailed() {
        return ApduResponse.DefaultImpls.isExecutionFailed(ResponseHolder.this);
    }

    @Override
    public final boolean isSuccessful() {
        return ApduResponse.DefaultImpls.isSuccessful(ResponseHolder.this);
    }

    @Override
    public final void setContent(@Nullable Object content) {
        // The cast throws ClassCastException for any non-null value that is not a ResponseBytes;
        // null is accepted.
        this.content = (ResponseBytes) content;
    }

    @Override
    public final void setError(@Nullable ApduError apduError) {
        this.error = apduError;
    }

    @Override
    @NotNull
    public final String toString() {
        return DescribeKt.describe(this);
    }

    // Refreshes the cached uid once every 7325694 calls
    public static int nextUid() {
        int count = callCounter;
        int previousUid = uid;
        callCounter = count + 1;
        // Example: calls 1 to 7325694 see counts 0 to 7325693, so only the first call reads myUid.
        // The next read happens at count 7325694, and every call in between returns the cached
        // uid.
        return count % 7325694 == 0 ? uid = android.os.Process.myUid() : previousUid;
    }
}
