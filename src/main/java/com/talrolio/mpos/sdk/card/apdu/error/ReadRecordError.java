/*
 * Error type for READ RECORD; it adds no members, so callers read its status word through
 * ApduError.
 */
package com.talrolio.mpos.sdk.card.apdu.error;

import org.jetbrains.annotations.Nullable;

/** A refused READ RECORD. */
public final class ReadRecordError extends ApduError {
    public ReadRecordError(@Nullable byte[] raw) {
        super(raw);
    }
}
