/*
 * Primitive tag keyed by ConfigKeys.lookup(40818), tied to a command; a null value becomes
 * ByteData.fromInt(192).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class AidTag extends PrimitiveTag {
    public AidTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 40818), value == null ? ByteData.fromInt(192) : value, command);
    }
}
