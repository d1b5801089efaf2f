/*
 * Primitive tag keyed by ConfigKeys.lookup(14647606); null value becomes ByteData.fromInt(2).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class DateTag extends PrimitiveTag {
    public DateTag(ByteData value) {
        super(ConfigKeys.lookup((int) 14647606), value == null ? ByteData.fromInt(2) : value);
    }
}
