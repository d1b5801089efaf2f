/*
 * Primitive tag keyed by ConfigKeys.lookup(-16777214); a null value becomes ByteData.fromInt(6).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class CryptogramTag extends PrimitiveTag {
    public CryptogramTag(ByteData value) {
        super(ConfigKeys.lookup((int) -16777214), value == null ? ByteData.fromInt(6) : value);
    }
}
