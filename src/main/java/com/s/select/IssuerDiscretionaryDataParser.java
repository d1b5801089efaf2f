package com.s.select;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.emv.IssuerDiscretionaryData;
import com.s.parser.TlvParserBase;
import com.s.tlv.TlvDecoder;

import kotlin.collections.ArraysKt;

public final class IssuerDiscretionaryDataParser extends TlvParserBase {

    public IssuerDiscretionaryDataParser() {
        super();
    }

    // Index of the TLV's last byte, or 0 when the TLV is empty
    private static int endIndex(Tlv tlv) {
        // With no TLV found, the offset is 0, so decodeAll scans the whole input.
        if (tlv.getLength() != 0) {
            return tlv.getLastByteIndex();
        }
        return tlv.getLength();
    }

    @Override
    public final Object parseData(byte[] bytes) {
        String[] logEntryTags = new String[1];
        Billing logEntry = Billing.LOG_ENTRY;
        logEntryTags[0] = logEntry.Build();
        Tlv logEntryTlv = TlvParserBase.findTlv(TlvDecoder.decodeTags(bytes, logEntryTags), logEntry.Build());
        String[] formFactorTags = new String[1];
        Billing formFactor = Billing.FORM_FACTOR_IDENTIFIER;
        formFactorTags[0] = formFactor.Build();
        Tlv formFactorTlv = TlvParserBase.findTlv(TlvDecoder.decodeTags(bytes, formFactorTags), formFactor.Build());
        // Remaining TLVs start after the form factor identifier, or after the log entry if it is absent
        int offset = formFactorTlv.getLength() == 0 ? endIndex(logEntryTlv) : endIndex(formFactorTlv);
        // The range runs to bytes.length, so an offset at the end yields an empty slice.
        return new IssuerDiscretionaryData(logEntryTlv, formFactorTlv, TlvDecoder.decodeAll(ArraysKt.copyOfRange(bytes, offset, bytes.length)));
    }
}
