/*
 * Creates a command for config key 0x77 with a parent; null data falls back to code 0xFD.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class CardReadCommand extends CommandBase {

    public CardReadCommand(DataValue data, CommandNode parent) {
        super(ConfigKeys.lookup(0x77),
                data != null ? data : DataValue.ofCode(0xFD),
                parent);
    }
}
