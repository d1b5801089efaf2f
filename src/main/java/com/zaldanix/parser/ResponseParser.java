package com.zaldanix.parser;

import com.jalraro.command.CommandNode;
import com.jalraro.data.ByteData;
import com.jalraro.parser.ChildParser;
import com.s.tlv.TlvParser;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.List;

/**
 * Reads a card response's data: one response message template (77) whose TLVs are the tags.
 */
public class ResponseParser {

    /** @throws IllegalArgumentException when the data is not one well-formed template 77 */
    public List<CommandNode> parse(final byte[] data) {
        List<Tlv> tlvs;
        try {
            tlvs = TlvParser.parseTlvs(data, false, true);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(e);
        }
        if (tlvs.size() != 1 || !"77".equalsIgnoreCase(tlvs.get(0).getTag())) {
            throw new IllegalArgumentException("not a response message template");
        }
        return ChildParser.parse(new ByteData(tlvs.get(0).getContent()), null);
    }
}
