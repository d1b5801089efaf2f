package com.jalraro.command;

import com.jalraro.data.DataValue;

public class PowerCommand extends CommandBase {

    /**
     * A null data value falls back to code 1, so the node always carries data.
     */
    public PowerCommand(DataValue data) {
        super(ConfigKeys.lookup(0xDF811F), data != null ? data : DataValue.ofCode(1));
    }

    public void setPower(boolean enabled) {
        // Sets or clears bit 4 of byte 0 of the value, per enabled.
        deviceState.setFlag(0, 0x04, enabled);
    }
}
