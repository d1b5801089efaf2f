/*
 * Creates a parentless command for config key 0xDF8137; null data becomes code 1.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class CancelCommand extends CommandBase {

    public CancelCommand(DataValue data) {
        super(ConfigKeys.lookup(0xDF8137), data != null ? data : DataValue.ofCode(1));
    }
}
