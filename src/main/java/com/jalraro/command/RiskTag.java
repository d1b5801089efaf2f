package com.jalraro.command;

import com.jalraro.data.ByteData;

public class RiskTag extends PrimitiveTag {
    public RiskTag(ByteData value) {
        super(ConfigKeys.lookup((int) 14647588), value == null ? ByteData.fromInt(6) : value);
    }
}
