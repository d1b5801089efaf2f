package com.s.ppse;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.emv.ApplicationName;
import com.s.emv.DirectoryEntry;
import com.s.emv.FciIssuerDiscretionaryData;
import com.s.parser.TlvParser;
import com.s.tlv.TlvUtils;
import com.s.util.HexConverter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class DirectoryEntriesParser extends TlvParser {
    private final String defaultText = "";
    private final int step = 1;
    private final Tlv defaultTlv = new Tlv(com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR.Build(),
            HexConverter.hexCharsToBytes(defaultText), 0, 0, 12, null);

    public DirectoryEntriesParser() {
    }

    private void parseRecords(byte[] apduResponse, List<DirectoryEntry> directoryEntryList, int offset) {
        while (true) {
            byte[] templatesList = TlvUtils.findTemplate(apduResponse, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_TEMPLATE.Build());
            if (templatesList == null) {
                return;
            }
            List<Tlv> tlvList = TlvUtils.extractTlvs(templatesList,
                    new String[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_DEDICATED_FILE_ADF_NAME.Build(),
                            com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL.Build(),
                            com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR.Build(),
                            com.talrolio.mpos.sdk.core.emv.tlv.Billing.KERNEL_ID.Build(),
                            com.talrolio.mpos.sdk.core.emv.tlv.Billing.EXTENDED_SELECTION.Build()});
            Tlv adfName = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_DEDICATED_FILE_ADF_NAME.Build());
            Tlv applicationLabel = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL.Build());
            Tlv priorityIndicator = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR.Build());
            if (priorityIndicator.getContent() == null) {
                priorityIndicator = defaultTlv;
            }
            ApplicationName applicationName = new ApplicationName(applicationLabel, priorityIndicator);
            Tlv kernelId = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.Billing.KERNEL_ID.Build());
            Tlv extendedSelection = TlvParser.findTlv(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.Billing.EXTENDED_SELECTION.Build());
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
