/*
 * Builds the typed error for a failed answer from raw bytes, which may be null.
 */
package com.s.v;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ErrorFactory<E extends ApduError> {
    @NotNull E createError(@Nullable byte[] raw);
}
