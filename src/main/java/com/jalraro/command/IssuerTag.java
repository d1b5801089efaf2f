/*
 * Primitive tag keyed by ConfigKeys.lookup(40817) and tied to a command; null value defaults to
 * ByteData.fromInt(192).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class IssuerTag extends PrimitiveTag {
    public IssuerTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 40817), value == null ? ByteData.fromInt(192) : value, command);
    }
}
