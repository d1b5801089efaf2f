/*
 * Turns a SELECT PPSE reply into response content or an error. Parsing locates the FCI template
 * value and runs the injected parser on it. When no template is found, the content holds null
 * rather than failing. Error bytes are wrapped in a SelectApduError.
 */
package com.s.ppse;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.s.emv.FciTemplate;
import com.s.emv.ProprietaryTemplateDataPpse;
import com.sdk.parser.Parser;
import com.s.v.ResponseFactory;
import com.s.ae.SelectPPSEResponseContent;
import com.s.tlv.TlvParser;

import org.jetbrains.annotations.NotNull;

public final class SelectPpseResponseFactory implements ResponseFactory {
    private final Parser<FciTemplate<ProprietaryTemplateDataPpse>> source;

    public SelectPpseResponseFactory(@NotNull Parser<FciTemplate<ProprietaryTemplateDataPpse>> source) {
        this.source = source;
    }

    @Override
    public final ApduError createError(byte[] byteArray) {
        return new SelectApduError(byteArray);
    }

    @Override
    public final Object parse(byte[] apduResponse) {
        byte[] byteArray = TlvParser.findValueBytes(apduResponse,
                com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.FILE_CONTROL_INFORMATION_FCI_TEMPLATE.getTag());
        // The injected parser only ever receives the template's value bytes, never the whole
        // reply.
        FciTemplate<ProprietaryTemplateDataPpse> templateData = byteArray != null ? source.parse(byteArray) : null;
        return new SelectPPSEResponseContent(templateData);
    }
}
