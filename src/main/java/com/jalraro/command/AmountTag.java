/*
 * Primitive tag keyed by ConfigKeys.lookup(40802) and tied to a command; null value defaults to
 * ByteData.fromInt(6).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class AmountTag extends PrimitiveTag {
    public AmountTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 40802), value == null ? ByteData.fromInt(6) : value, command);
    }
}
