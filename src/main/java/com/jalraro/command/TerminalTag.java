/*
 * Primitive tag keyed by ConfigKeys.lookup(40816) and tied to a command; null value defaults to
 * ByteData.fromInt(192).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class TerminalTag extends PrimitiveTag {
    public TerminalTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 40816), value == null ? ByteData.fromInt(192) : value, command);
    }
}
