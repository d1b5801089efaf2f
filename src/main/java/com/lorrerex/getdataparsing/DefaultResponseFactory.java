/*
 * Turns GET DATA answers into ResponseBytes holding the raw bytes without parsing them, and turns
 * failed answers into a plain ApduError.
 */
package com.lorrerex.getdataparsing;

import com.s.apdu.ResponseBytes;
import com.s.v.ResponseFactory;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultResponseFactory implements ResponseFactory {
    @Override
    @NotNull
    public final ApduError createError(@Nullable byte[] raw) {
        return new ApduError(raw);
    }

    @Override
    public final Object parse(byte[] raw) {
        return new ResponseBytes(raw);
    }
}
