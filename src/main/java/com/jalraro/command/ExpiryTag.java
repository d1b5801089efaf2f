/*
 * Primitive tag keyed by ConfigKeys.lookup(14647569); the value, null included, passes through
 * unchanged.
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class ExpiryTag extends PrimitiveTag {
    public ExpiryTag(ByteData value) {
        super(ConfigKeys.lookup((int) 14647569), value);
    }
}
