/*
 * Primitive tag keyed by ConfigKeys.lookup(111) and tied to a command; null value defaults to
 * ByteData.fromInt(250).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class ChipDataTag extends PrimitiveTag {
    public ChipDataTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 111), value == null ? ByteData.fromInt(250) : value, command);
    }
}
