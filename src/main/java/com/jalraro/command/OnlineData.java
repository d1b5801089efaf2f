package com.jalraro.command;

import com.jalraro.data.DataValue;

/** Device relay resistance entropy, min and max grace periods and the expected times (DF8302). */
public class OnlineData extends CommandNode {

    public OnlineData(DataValue value) {
        super(0xDF8302, value);
    }
}
