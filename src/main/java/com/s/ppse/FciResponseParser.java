package com.s.ppse;

import com.s.emv.FciIssuerDiscretionaryData;
import com.s.emv.ProprietaryTemplateDataPpse;
import com.s.parser.NestedParser;
import com.s.parser.TlvParser;
import com.s.tlv.TlvUtils;

import org.jetbrains.annotations.NotNull;

public final class FciResponseParser extends TlvParser {
    public FciResponseParser(@NotNull NestedParser nestedParser) {
        super(nestedParser);
    }

    @Override
    public final Object parseValue(byte[] apduResponse) {
        com.talrolio.mpos.sdk.core.emv.tlv.Billing issuerDiscretionaryData = com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA;
        byte[] content = TlvParser.findTlv(TlvUtils.extractTlvs(apduResponse, new String[]{issuerDiscretionaryData.Build()}),
                issuerDiscretionaryData.Build()).getContent();
        FciIssuerDiscretionaryData fciIssuerDiscretionaryData = content != null ? (FciIssuerDiscretionaryData) parseNested(content) : null;
        return new ProprietaryTemplateDataPpse(fciIssuerDiscretionaryData);
    }
}
