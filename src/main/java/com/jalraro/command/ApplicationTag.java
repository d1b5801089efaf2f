/*
 * Primitive tag keyed by ConfigKeys.lookup(40820) and tied to a command; null value defaults to
 * ByteData.fromInt(192).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class ApplicationTag extends PrimitiveTag {
    public ApplicationTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 40820), value == null ? ByteData.fromInt(192) : value, command);
    }
}
