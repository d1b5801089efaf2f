/*
 * Holds the result of a read-record APDU. The result is either a RecordTemplate stored through
 * setContent or a ReadRecordError stored through setError. The success and failure checks are
 * delegated to the ApduResponse default implementations.
 */
package com.s.readrecord;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.ReadRecordError;
import com.s.dt.Resettable;
import com.sdk.util.DescribeKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReadRecordResponse implements ApduResponse, Resettable {
    public RecordTemplate record;
    @Nullable
    private ReadRecordError error;

    @NotNull
    public final RecordTemplate getRecord() {
        return record;
    }

    @Override
    public final void clear() {
        // Only a successful response has its record cleared. Otherwise nothing is reset and
        // getRecord is not called.
        if (isSuccessful()) {
            getRecord().clear();
        }
    }

    @Override
    public final Object getContent() {
        return getRecord();
    }

    @Override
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
    public final void setContent(Object content) {
        // The cast throws ClassCastException for any content that is not a RecordTemplate, while
        // null is stored as is.
        record = (RecordTemplate) content;
    }

    @Override
    public final void setError(ApduError apduError) {
        // Only a ReadRecordError passes this cast; any other ApduError type throws
        // ClassCastException.
        error = (ReadRecordError) apduError;
    }

    @Override
    @NotNull
    public final String toString() {
        return DescribeKt.describe(this);
    }
}
