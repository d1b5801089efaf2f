package com.jalraro.command;

import com.jalraro.data.DataValue;

/** Third party data (9F6E). */
public class BuildSliceChecker extends CommandNode {

    public BuildSliceChecker(DataValue value) {
        super(0x9F6E, value);
    }

    /**
     * A device type is given (byte 3 bit 8 of the unique identifier clear) and it is not "00"
     * (30 30): the card is a mobile device.
     */
    public boolean isEnabled() {
        byte[] value = data.getBytes();
        return value.length >= 6 && (value[2] & 0x80) == 0 && !(value[4] == 0x30 && value[5] == 0x30);
    }
}
