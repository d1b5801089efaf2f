package com.s.select;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.emv.FciIssuerDataSelect;
import com.sdk.parser.NestedParser;
import com.s.tlv.TlvParser;

import kotlin.collections.ArraysKt;

public final class IssuerDiscretionaryDataParser extends NestedParser {

    public IssuerDiscretionaryDataParser() {
        super();
    }

    // Index just past the TLV's last byte (the TLV parser's lastByteIndex), or 0 when the TLV is empty
    private static int endIndex(Tlv tlv) {
        // With no TLV found, the offset is 0, so decodeAll scans the whole input.
        if (tlv.getLength() != 0) {
            return tlv.getLastByteIndex();
        }
        return tlv.getLength();
    }

    @Override
    public final Object parse(byte[] bytes) {
        String[] logEntryTags = new String[1];
        EmvTag logEntry = EmvTag.LOG_ENTRY;
        logEntryTags[0] = logEntry.getTag();
        Tlv logEntryTlv = findTag(TlvParser.filterTlvByTags(bytes, logEntryTags), logEntry.getTag());
        String[] formFactorTags = new String[1];
        EmvTag formFactor = EmvTag.FORM_FACTOR_IDENTIFIER;
        formFactorTags[0] = formFactor.getTag();
        Tlv formFactorTlv = findTag(TlvParser.filterTlvByTags(bytes, formFactorTags), formFactor.getTag());
        // Remaining TLVs start after the form factor identifier, or after the log entry if it is absent
        int offset = formFactorTlv.getLength() == 0 ? endIndex(logEntryTlv) : endIndex(formFactorTlv);
        // The range runs to bytes.length, so an offset at the end yields an empty slice.
        return new FciIssuerDataSelect(logEntryTlv, formFactorTlv, TlvParser.parseTlvs(ArraysKt.copyOfRange(bytes, offset, bytes.length), true, true));
    }
}
