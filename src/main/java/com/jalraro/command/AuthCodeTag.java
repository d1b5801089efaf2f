/*
 * Primitive tag keyed by ConfigKeys.lookup(14647590); a null value becomes ByteData.fromInt(6).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class AuthCodeTag extends PrimitiveTag {
    public AuthCodeTag(ByteData value) {
        super(ConfigKeys.lookup((int) 14647590), value == null ? ByteData.fromInt(6) : value);
    }
}
