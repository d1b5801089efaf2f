/*
 * Creates a parentless command for config key 0xDF8112; null data falls back to code 0xFF.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class ErrorCommand extends CommandBase {

    public ErrorCommand(DataValue data) {
        super(ConfigKeys.lookup(0xDF8112), data != null ? data : DataValue.ofCode(0xFF));
    }
}
