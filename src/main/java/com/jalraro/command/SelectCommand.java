/*
 * Creates a command for config key 0x9F4B, passing data through unchanged, including null.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class SelectCommand extends CommandBase {

    public SelectCommand(DataValue data, CommandNode parent) {
        super(ConfigKeys.lookup(0x9F4B), data, parent);
    }
}
