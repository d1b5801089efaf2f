/*
 * Primitive tag keyed by ConfigKeys.lookup(14647567); a null value becomes ByteData.fromInt(1).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class CurrencyTag extends PrimitiveTag {
    public CurrencyTag(ByteData value) {
        super(ConfigKeys.lookup((int) 14647567), value == null ? ByteData.fromInt(1) : value);
    }
}
