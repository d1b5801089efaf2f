/*
 * Primitive tag keyed by ConfigKeys.lookup(14647566); null value becomes ByteData.fromInt(1).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class PanTag extends PrimitiveTag {
    public PanTag(ByteData value) {
        super(ConfigKeys.lookup((int) 14647566), value == null ? ByteData.fromInt(1) : value);
    }
}
