/*
 * Creates a command for config key 0x5F30 with a parent; null data falls back to code 2.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class ApprovalCommand extends CommandBase {

    public ApprovalCommand(DataValue data, CommandNode parent) {
        super(ConfigKeys.lookup(0x5F30),
                data != null ? data : DataValue.ofCode(2),
                parent);
    }
}
