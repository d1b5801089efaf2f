package com.s.select;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.emv.ApplicationLabelInfo;
import com.s.emv.IssuerDiscretionaryData;
import com.s.emv.ProprietaryTemplateDataSelect;
import com.s.parser.Parser;
import com.s.parser.TlvParserBase;
import com.s.tlv.TlvDecoder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ApplicationInfoParser extends TlvParserBase {

    public ApplicationInfoParser(@NotNull Parser binaryRepresentationParser) {
        super(binaryRepresentationParser);
    }

    @Override
    public final Object parseData(byte[] bytes) {
        // Only these seven tags are decoded; anything else in the proprietary template is ignored.
        String[] tags = new String[7];
        Billing label = Billing.APPLICATION_LABEL;
        tags[0] = label.Build();
        Billing priority = Billing.APPLICATION_PRIORITY_INDICATOR;
        tags[1] = priority.Build();
        Billing pdol = Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL;
        tags[2] = pdol.Build();
        Billing language = Billing.LANGUAGE_PREFERENCE;
        tags[3] = language.Build();
        Billing codeTable = Billing.ISSUER_CODE_TABLE_INDEX;
        tags[4] = codeTable.Build();
        Billing preferredName = Billing.APPLICATION_PREFERRED_NAME;
        tags[5] = preferredName.Build();
        Billing discretionary = Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA;
        tags[6] = discretionary.Build();
        // findTlv's result is used without a null check, so an absent tag has to come back as an
        // empty TLV.
        List<Tlv> tlvs = TlvDecoder.decodeTags(bytes, tags);
        ApplicationLabelInfo labelInfo = new ApplicationLabelInfo(TlvParserBase.findTlv(tlvs, label.Build()),
                TlvParserBase.findTlv(tlvs, priority.Build()));
        Tlv pdolTlv = TlvParserBase.findTlv(tlvs, pdol.Build());
        Tlv languageTlv = TlvParserBase.findTlv(tlvs, language.Build());
        Tlv codeTableTlv = TlvParserBase.findTlv(tlvs, codeTable.Build());
        Tlv preferredNameTlv = TlvParserBase.findTlv(tlvs, preferredName.Build());
        // getContent is read directly, so findTlv must return a TLV even when the discretionary
        // data tag is missing.
        byte[] content = TlvParserBase.findTlv(tlvs, discretionary.Build()).getContent();
        // Issuer discretionary data is parsed by the nested parser only when present
        IssuerDiscretionaryData discretionaryData = content != null ? (IssuerDiscretionaryData) parseNested(content) : null;
        return new ProprietaryTemplateDataSelect(labelInfo, pdolTlv, languageTlv, codeTableTlv, preferredNameTlv, discretionaryData);
    }
}
