/*
 * Primitive tag keyed by ConfigKeys.lookup(40819), tied to a command; null value becomes
 * ByteData.fromInt(192).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class TvrTag extends PrimitiveTag {
    public TvrTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 40819), value == null ? ByteData.fromInt(192) : value, command);
    }
}
