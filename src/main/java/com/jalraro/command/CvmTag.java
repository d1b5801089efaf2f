/*
 * Primitive tag keyed by ConfigKeys.lookup(112), tied to a command; null value becomes
 * ByteData.fromInt(253).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class CvmTag extends PrimitiveTag {
    public CvmTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 112), value == null ? ByteData.fromInt(253) : value, command);
    }
}
