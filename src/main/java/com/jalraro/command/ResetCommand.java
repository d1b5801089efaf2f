/*
 * Creates a parentless command for config key 0xDF8307; null data becomes code 1.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class ResetCommand extends CommandBase {

    public ResetCommand(DataValue data) {
        super(ConfigKeys.lookup(0xDF8307), data != null ? data : DataValue.ofCode(1));
    }
}
