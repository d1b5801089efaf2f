package com.talrolio.mpos.sdk.card.apdu.error;

import org.jetbrains.annotations.Nullable;

/** A refused SELECT (PPSE or application). */
public final class SelectApduError extends ApduError {
    public SelectApduError(@Nullable byte[] raw) {
        super(raw);
    }
}
