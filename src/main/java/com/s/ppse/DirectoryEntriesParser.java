/*
 * Parses the directory part of a PPSE response into a list of directory entries, one for each
 * application template found. For each template it collects the ADF name, label, priority
 * indicator, kernel id and extended selection tags, substitutes a fallback when the priority
 * indicator has no content, and records the template's position. It then cuts that template off
 * the buffer and repeats on the remaining bytes until none are left or no template is found.
 */
package com.s.ppse;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.emv.CardApplication;
import com.s.emv.DirectoryEntry;
import com.s.emv.FciIssuerDataPpse;
import com.sdk.parser.NestedParser;

import com.s.ds.HexUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class DirectoryEntriesParser extends NestedParser {
    private final String defaultText = "";
    private final int step = 1;
    /**
     * Fallback priority indicator for templates that carry none.
     */
    private final Tlv defaultTlv = new Tlv(com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_PRIORITY_INDICATOR.getTag(),
            HexUtilsKt.toHexByteArray(defaultText), 0, 0, 12, null);

    public DirectoryEntriesParser() {
    }

    private void parseRecords(byte[] apduResponse, List<DirectoryEntry> directoryEntryList, int offset) {
        while (true) {
            // Searches the current remaining bytes; a null result ends parsing, including on the
            // first pass.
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
            Tlv adfName = findTag(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_DEDICATED_FILE_ADF_NAME.getTag());
            Tlv applicationLabel = findTag(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_LABEL.getTag());
            Tlv priorityIndicator = findTag(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_PRIORITY_INDICATOR.getTag());
            // A priority indicator with null content is replaced, so every CardApplication is
            // built with one.
            if (priorityIndicator.getContent() == null) {
                priorityIndicator = defaultTlv;
            }
            CardApplication applicationName = new CardApplication(applicationLabel, priorityIndicator);
            Tlv kernelId = findTag(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.KERNEL_ID.getTag());
            Tlv extendedSelection = findTag(tlvList, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.EXTENDED_SELECTION.getTag());
            // offset is the zero-based position of this template within the response.
            directoryEntryList.add(new DirectoryEntry(adfName, applicationName, kernelId, extendedSelection, offset));
            // Skips this template (tag, length bytes and value); stops when nothing follows it
            int templateEnd = step + com.s.tlv.TlvParser.parseLength(ArraysKt.copyOfRange(apduResponse, step, apduResponse.length), true).getBytesForStorage() + templatesList.length;
            // The formula takes the template's tag as the single first byte. Example: with one
            // length byte and a 14-byte value, templateEnd is 1 + 1 + 14 = 16. A 20-byte buffer
            // leaves 4 bytes and loops again; a 16-byte buffer stops here.
            if (apduResponse.length - templateEnd <= 0) {
                break;
            }
            apduResponse = ArraysKt.copyOfRange(apduResponse, templateEnd, apduResponse.length);
            offset++;
        }
    }

    @Override
    public final Object parse(byte[] apduResponse) {
        List<DirectoryEntry> directoryEntryList = new ArrayList<>();
        // Numbering starts at zero; the list stays empty when no template is found.
        parseRecords(apduResponse, directoryEntryList, 0);
        return new FciIssuerDataPpse(directoryEntryList);
    }
}
