package com.s.tlv;

import com.jalraro.command.CommandInfo;
import com.jalraro.command.CommandNode;
import com.jalraro.command.ConstructedTag;
import com.jalraro.command.DetailedTemplate;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Discretionary data of the outcome (FF8106): the records of the transaction handed back with it.
 */
public class OrderRecords extends ConstructedTag {

    /** The tags the outcome carries when the transaction has them. */
    public static final List<Integer> recordIds = Arrays.asList(
            40797, 40770, 14647556, 14647557, 14647554, 14647563, 14647573, 14647566, 14647567, 40814, 16744705);

    public OrderRecords(CommandInfo info, Map<Integer, CommandNode> children) {
        super(info, children);
    }

    public void addRecord(CommandNode record) {
        children.put(record.getTag(), record);
        data = encode(children);
    }

    /** The error indication (DF8115) as one of the records. */
    public void setBilling(DetailedTemplate billing) {
        addRecord(billing);
    }

    /** @return the error indication (DF8115) among the records, or null. */
    public DetailedTemplate getOutcome() {
        return (DetailedTemplate) children.get(0xDF8115);
    }
}
