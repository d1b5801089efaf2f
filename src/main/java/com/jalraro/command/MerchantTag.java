/*
 * Primitive tag keyed by ConfigKeys.lookup(40803) and tied to a command; null value defaults to
 * ByteData.fromInt(6).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class MerchantTag extends PrimitiveTag {
    public MerchantTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 40803), value == null ? ByteData.fromInt(6) : value, command);
    }
}
