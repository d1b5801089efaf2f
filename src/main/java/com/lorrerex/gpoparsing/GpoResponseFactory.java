package com.lorrerex.gpoparsing;

import com.lorrerex.gpo.GpoContent;
import com.s.v.ResponseFactory;
import com.lorrerex.tlv.TlvParser;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.talrolio.mpos.sdk.core.emv.tlv.Billing;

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
        // A missing format 2 template or an unparseable one both yield empty tags, so parse never
        // returns null content.
        List tags;
        byte[] template = TlvParser.findValue(raw, Billing.RESPONSE_MESSAGE_TEMPLATE_FORMAT_2.Build());
        // The flags and depth 3 bound how deeply the nested template is parsed.
        if (template == null || (tags = TlvParser.parseAll(template, false, false, 3, null)) == null) {
            tags = CollectionsKt.emptyList();
        }
        return new GpoContent(tags);
    }
}
