/*
 * Primitive tag keyed by ConfigKeys.lookup(40806) and tied to a command; null value defaults to
 * ByteData.fromInt(2).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class LanguageTag extends PrimitiveTag {
    public LanguageTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 40806), value == null ? ByteData.fromInt(2) : value, command);
    }
}
