/*
 * Keeps a single flag in a DataBase value that falls back to ByteField.create(1) when the field is
 * null. setFieldOff writes flag (0, 8) of deviceState and isSet reads that same flag, so a value
 * written by one is what the other returns.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class FieldOffFlag extends DataBase {
    public FieldOffFlag(ByteField build) {

        super(ConfigKeys.lookup(-16777197), build != null ? build : ByteField.create(1));
    }


    public void setFieldOff(boolean value) {
        deviceState.setFlag(0, 8, value);
    }

    public boolean isSet() {
        return deviceState.getFlag(0, 8);
    }


}
