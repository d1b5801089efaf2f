/*
 * Finds the FCI issuer discretionary data tag in a response and hands its content to the child
 * parser given at construction. The child's result is wrapped in a ProprietaryTemplateDataPpse,
 * which holds null instead when the tag has no content.
 */
package com.s.ppse;

import com.s.emv.FciIssuerDataPpse;
import com.s.emv.ProprietaryTemplateDataPpse;
import com.sdk.parser.NestedParser;


import org.jetbrains.annotations.NotNull;

public final class FciResponseParser extends NestedParser {
    public FciResponseParser(@NotNull NestedParser nestedParser) {
        super(nestedParser);
    }

    @Override
    public final Object parse(byte[] apduResponse) {
        com.talrolio.mpos.sdk.core.emv.tlv.EmvTag issuerDiscretionaryData = com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA;
        byte[] content = findTag(com.s.tlv.TlvParser.filterTlvByTags(apduResponse, new String[]{issuerDiscretionaryData.getTag()}),
                issuerDiscretionaryData.getTag()).getContent();
        // The child's result is cast to FciIssuerDataPpse, so the child must produce that type, as
        // DirectoryEntriesParser does.
        FciIssuerDataPpse fciIssuerDiscretionaryData = content != null ? (FciIssuerDataPpse) parseChild(content) : null;
        return new ProprietaryTemplateDataPpse(fciIssuerDiscretionaryData);
    }
}
