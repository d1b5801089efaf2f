package com.jalraro.command;

import com.jalraro.data.ByteData;

public class ResponseTag extends PrimitiveTag {
    public ResponseTag(ByteData value) {
        // A null value falls back to ByteData.fromInt(6).
        super(ConfigKeys.lookup((int) 14647587), value == null ? ByteData.fromInt(6) : value);
    }
}
