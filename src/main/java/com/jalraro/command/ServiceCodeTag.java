package com.jalraro.command;

import com.jalraro.data.ByteData;

public class ServiceCodeTag extends PrimitiveTag {
    public ServiceCodeTag(ByteData value, CommandNode command) {
        // Null input is replaced by ByteData.fromInt(240) before reaching the superclass.
        super(ConfigKeys.lookup((int) 40760), value == null ? ByteData.fromInt(240) : value, command);
    }
}
