/*
 * Primitive tag keyed by ConfigKeys.lookup(40805) and tied to a command; null value defaults to
 * ByteData.fromInt(2).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class CardHolderTag extends PrimitiveTag {
    public CardHolderTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 40805), value == null ? ByteData.fromInt(2) : value, command);
    }
}
