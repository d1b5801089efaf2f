/*
 * Primitive tag keyed by ConfigKeys.lookup(14647589); a null value becomes ByteData.fromInt(6).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class CountryTag extends PrimitiveTag {
    public CountryTag(ByteData value) {
        super(ConfigKeys.lookup((int) 14647589), value == null ? ByteData.fromInt(6) : value);
    }
}
