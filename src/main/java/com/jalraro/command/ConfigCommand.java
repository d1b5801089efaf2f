/*
 * Creates a command for config key 0x9F46 with a parent; null data falls back to code 0xF8.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class ConfigCommand extends CommandBase {

    public ConfigCommand(DataValue data, CommandNode parent) {
        super(ConfigKeys.lookup(0x9F46),
                data != null ? data : DataValue.ofCode(0xF8),
                parent);
    }
}
