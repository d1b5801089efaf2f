package com.s.ppse;

import com.s.emv.FciIssuerDiscretionaryData;
import com.s.emv.ProprietaryTemplateDataPpse;
import com.s.parser.NestedParser;
import com.s.parser.TlvParser;


import org.jetbrains.annotations.NotNull;

public final class FciResponseParser extends TlvParser {
    public FciResponseParser(@NotNull NestedParser nestedParser) {
        super(nestedParser);
    }

    @Override
    public final Object parseValue(byte[] apduResponse) {
        com.talrolio.mpos.sdk.core.emv.tlv.EmvTag issuerDiscretionaryData = com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA;
        byte[] content = TlvParser.findTlv(com.s.tlv.TlvParser.filterTlvByTags(apduResponse, new String[]{issuerDiscretionaryData.getTag()}),
                issuerDiscretionaryData.getTag()).getContent();
        FciIssuerDiscretionaryData fciIssuerDiscretionaryData = content != null ? (FciIssuerDiscretionaryData) parseNested(content) : null;
        return new ProprietaryTemplateDataPpse(fciIssuerDiscretionaryData);
    }
}
