/*
 * Turns a GET PROCESSING OPTIONS answer into a GetProcessingOptionsResponse holding the TLVs found
 * inside the format 2 response template, and turns failures into a GetProcessingOptionsError.
 */
package com.lorrerex.gpoparsing;

import com.s.s.GetProcessingOptionsResponse;
import com.s.v.ResponseFactory;
import com.s.tlv.TlvParser;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Parses GET PROCESSING OPTIONS response. */
public final class GpoResponseFactory implements ResponseFactory {
    @Override
    public final ApduError createError(byte[] raw) {
        return new GetProcessingOptionsError(raw);
    }

    @Override
    public final Object parse(byte[] raw) {
        List tags;
        byte[] template = TlvParser.findValueBytes(raw, EmvTag.RESPONSE_MESSAGE_TEMPLATE_FORMAT_2.getTag());
        // A missing template and a null parse result both fall back to an empty list, so the
        // response never receives null.
        if (template == null || (tags = TlvParser.parseTlvs(template, true, true)) == null) {
            tags = CollectionsKt.emptyList();
        }
        return new GetProcessingOptionsResponse(tags);
    }
}
