/*
 * Used by putData: it keeps the card's answer unparsed as ResponseBytes and turns failures into a
 * plain ApduError, the same handling GET DATA gets.
 */
package com.lorrerex.putdataparsing;

import com.s.v.ResponseFactory;
import com.s.apdu.ResponseBytes;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Response factory for PUT DATA. */
public final class PutDataResponseFactory implements ResponseFactory {
    @Override
    @NotNull
    public final ApduError createError(@Nullable byte[] raw) { return new ApduError(raw); }

    @Override
    public final Object parse(byte[] raw) { return new ResponseBytes(raw); }
}
