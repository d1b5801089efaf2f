/*
 * Turns raw select-application response bytes into a SelectApplicationResponse. It locates the FCI
 * template value by its tag and passes those bytes to the injected parser. Error bytes are wrapped
 * in a SelectApduError. parse is the ResponseFactory entry point and delegates to
 * createSelectContent.
 */
package com.s.select;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.s.emv.FciTemplate;
import com.s.emv.ProprietaryTemplateDataSelect;
import com.sdk.parser.Parser;
import com.s.v.ResponseFactory;
import com.s.z.SelectApplicationResponse;
import com.s.tlv.TlvParser;

import org.jetbrains.annotations.NotNull;

public final class SelectResponseFactory implements ResponseFactory {
    /**
     * Set once in the constructor; it parses only the FCI template value bytes, not the whole
     * response.
     */
    private final Parser<FciTemplate<ProprietaryTemplateDataSelect>> applicationInfoParser;

    public SelectResponseFactory(@NotNull Parser<FciTemplate<ProprietaryTemplateDataSelect>> applicationInfoParser) {
        this.applicationInfoParser = applicationInfoParser;
    }

    @NotNull
    public final SelectApplicationResponse createSelectContent(@NotNull byte[] bytes) {
        byte[] fciBytes = TlvParser.findValueBytes(bytes, EmvTag.FILE_CONTROL_INFORMATION_FCI_TEMPLATE.getTag());
        // When the FCI template tag is not found, the response is built with a null template and
        // the parser is never called.
        FciTemplate<ProprietaryTemplateDataSelect> fciTemplate = fciBytes != null ? applicationInfoParser.parse(fciBytes) : null;
        return new SelectApplicationResponse(fciTemplate);
    }

    @Override
    public final ApduError createError(byte[] bytes) {
        return new SelectApduError(bytes);
    }

    @Override
    public final Object parse(byte[] bytes) {
        return createSelectContent(bytes);
    }
}
