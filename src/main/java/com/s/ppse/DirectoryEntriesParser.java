package com.s.ppse;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.emv.ApplicationName;
import com.s.emv.DirectoryEntry;
import com.s.emv.FciIssuerDiscretionaryData;
import com.s.parser.TlvParser;

import com.s.util.HexConverter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class DirectoryEntriesParser extends TlvParser {
    private final String defaultText = "";
    private final int step = 1;
    private final Tlv defaultTlv = new Tlv(com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_PRIORITY_INDICATOR.getTag(),
            HexConverter.hexCharsToBytes(defaultText), 0, 0, 12, null);

    public DirectoryEntriesParser() {
    }

    private void parseRecords(byte[] apduResponse, List<DirectoryEntry> directoryEntryList, int offset) {
        while (true) {
            byte[] templatesList = com.s.tlv.TlvParser.findValueBytes(apduResponse, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_TEMPLATE.getTag());
            if (templatesList == null) {
                return;
            }
            List<Tlv> tlvList = com.s.tlv.TlvParser.filterTlvByTags(templatesList,
                    new String[]{com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_DEDICATED_FILE_ADF_NAME.getTag(),
                            com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_LABEL.getTag(),
                            com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_PRIORITY_INDICATOR.getTag(),
                            com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.KERNEL_ID.getTag(),
                            com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.EXTENDED_SELECTION.getTag()});
            Tlv adfName = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_DEDICATED_FILE_ADF_NAME.getTag());
            Tlv applicationLabel = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_LABEL.getTag());
            Tlv priorityIndicator = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_PRIORITY_INDICATOR.getTag());
            if (priorityIndicator.getContent() == null) {
                priorityIndicator = defaultTlv;
            }
            ApplicationName applicationName = new ApplicationName(applicationLabel, priorityIndicator);
            Tlv kernelId = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.KERNEL_ID.getTag());
            Tlv extendedSelection = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.EXTENDED_SELECTION.getTag());
            directoryEntryList.add(new DirectoryEntry(adfName, applicationName, kernelId, extendedSelection, offset));
            // Stops when the remaining data holds no further template
            if (apduResponse.length % templatesList.length <= 0) {
                break;
            }
            apduResponse = ArraysKt.copyOfRange(apduResponse, templatesList.length + step, apduResponse.length);
            offset++;
        }
    }

    @Override
    public final Object parseValue(byte[] apduResponse) {
        List<DirectoryEntry> directoryEntryList = new ArrayList<>();
        parseRecords(apduResponse, directoryEntryList, 0);
        return new FciIssuerDiscretionaryData(directoryEntryList);
    }
}
