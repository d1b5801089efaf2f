/*
 * Creates a command for config key 0x9F4A with a parent; null data falls back to code 0xFA.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class DisplayCommand extends CommandBase {

    public DisplayCommand(DataValue data, CommandNode parent) {
        super(ConfigKeys.lookup(0x9F4A),
                data != null ? data : DataValue.ofCode(0xFA),
                parent);
    }
}
