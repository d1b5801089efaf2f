/*
 * Parses the proprietary template of a select response. It filters the bytes down to seven EMV
 * tags and looks up each one. The label and the priority indicator are paired into a
 * CardApplication. The issuer discretionary data bytes go through parseChild, inherited from
 * NestedParser. Everything is assembled into a ProprietaryTemplateDataSelect.
 */
package com.s.select;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.emv.CardApplication;
import com.s.emv.FciIssuerDataSelect;
import com.s.emv.ProprietaryTemplateDataSelect;
import com.sdk.parser.NestedParser;
import com.sdk.parser.Parser;
import com.s.tlv.TlvParser;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ApplicationInfoParser extends NestedParser {

    /**
     * The given parser is handed to NestedParser; this class keeps no state of its own.
     */
    public ApplicationInfoParser(@NotNull Parser binaryRepresentationParser) {
        super(binaryRepresentationParser);
    }

    @Override
    public final Object parse(byte[] bytes) {
        // There is one slot per tag looked up below, so filterTlvByTags returns only these seven
        // kinds of TLV.
        String[] tags = new String[7];
        EmvTag label = EmvTag.APPLICATION_LABEL;
        tags[0] = label.getTag();
        EmvTag priority = EmvTag.APPLICATION_PRIORITY_INDICATOR;
        tags[1] = priority.getTag();
        EmvTag pdol = EmvTag.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL;
        tags[2] = pdol.getTag();
        EmvTag language = EmvTag.LANGUAGE_PREFERENCE;
        tags[3] = language.getTag();
        EmvTag codeTable = EmvTag.ISSUER_CODE_TABLE_INDEX;
        tags[4] = codeTable.getTag();
        EmvTag preferredName = EmvTag.APPLICATION_PREFERRED_NAME;
        tags[5] = preferredName.getTag();
        EmvTag discretionary = EmvTag.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA;
        tags[6] = discretionary.getTag();
        List<Tlv> tlvs = TlvParser.filterTlvByTags(bytes, tags);
        // Label and priority indicator form one object. The other four tags are passed on as raw
        // TLVs.
        CardApplication labelInfo = new CardApplication(findTag(tlvs, label.getTag()),
                findTag(tlvs, priority.getTag()));
        Tlv pdolTlv = findTag(tlvs, pdol.getTag());
        Tlv languageTlv = findTag(tlvs, language.getTag());
        Tlv codeTableTlv = findTag(tlvs, codeTable.getTag());
        Tlv preferredNameTlv = findTag(tlvs, preferredName.getTag());
        byte[] content = findTag(tlvs, discretionary.getTag()).getContent();
        // Issuer discretionary data is parsed by the nested parser only when present
        FciIssuerDataSelect discretionaryData = content != null ? (FciIssuerDataSelect) parseChild(content) : null;
        // The template has no PDOL or code table slot: they take the two unnamed ones (dfName, sfi).
        return new ProprietaryTemplateDataSelect(labelInfo, pdolTlv, codeTableTlv, preferredNameTlv, languageTlv, discretionaryData);
    }
}
