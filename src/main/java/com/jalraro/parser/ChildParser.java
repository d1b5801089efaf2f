/*
 * Builds each TLV of a constructed value into a child node of the same parent, keeping parse
 * order.
 */
package com.jalraro.parser;

import com.jalraro.command.CommandNode;
import com.jalraro.command.PaymentFactory;
import com.jalraro.data.DataValue;
import com.s.tlv.TlvParser;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.ArrayList;
import java.util.List;

/** Reads the TLVs of a constructed value as the child nodes of its node. */
public final class ChildParser {

    private ChildParser() {
    }

    public static List<CommandNode> parse(DataValue value, CommandNode parent) {
        List<CommandNode> children = new ArrayList<>();
        for (Tlv tlv : TlvParser.parseTlvs(value.toBytes(), false, true)) {
            // parseUnsignedInt reads the hex tag, so tags above 7FFFFFFF still fit an int; "9F02"
            // gives 40706.
            children.add(PaymentFactory.create(Integer.parseUnsignedInt(tlv.getTag(), 16), tlv.getContent(), parent));
        }
        return children;
    }
}
