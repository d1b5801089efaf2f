package com.jalraro.command;

import com.jalraro.callback.Callback;
import com.jalraro.data.DataValue;

public class AmountLimitCommand extends CommandBase {

    /**
     * A null data value falls back to code 0x00.
     */
    public AmountLimitCommand(DataValue data) {
        super(ConfigKeys.lookup(0xFF000015), data != null ? data : DataValue.ofCode(0x00));
    }

    // Runs the handler when the combined value exceeds 2048, else records the data
    public void checkLimit(DataValue data, Callback handler) {
        // For example, stored 0x700 plus incoming 0x200 gives 0x900, which runs the handler;
        // exactly 0x800 records.
        long combined = getData().value() + data.value();
        if (combined > 0x800) {
            handler.apply();
        } else {
            deviceState.record(data);
        }
    }
}
