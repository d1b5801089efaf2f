package com.s.tlv;

import com.jalraro.command.CommandInfo;
import com.jalraro.command.CommandNode;
import com.jalraro.command.ConstructedTag;

import java.util.Map;

/**
 * Data record of the outcome (FF8105).
 */
public class LimitRecords extends ConstructedTag {

    /** The tags taken into the record from the stores: none. */
    public static final int[] EMPTY_IDS = {};

    public LimitRecords(CommandInfo info, Map<Integer, CommandNode> children) {
        super(info, children);
    }

    public void addRecord(CommandNode record) {
        children.put(record.getTag(), record);
        data = encode(children);
    }
}
