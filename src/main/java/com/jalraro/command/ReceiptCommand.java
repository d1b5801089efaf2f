/*
 * Creates a command for config key 0x5F34 with a parent; null data falls back to code 1.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class ReceiptCommand extends CommandBase {

    public ReceiptCommand(DataValue data, CommandNode parent) {
        super(ConfigKeys.lookup(0x5F34),
                data != null ? data : DataValue.ofCode(1),
                parent);
    }
}
