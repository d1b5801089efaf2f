/*
 * Registers the ConfigKeys.lookup(40797) key with the given parser and a ByteField.create(3)
 * fallback. It exposes two read-only flags, both taken from byte 1 of deviceState: (1, 3) and (1,
 * 1).
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class SdkConfig extends DataBase {

    public SdkConfig(ByteField builder, CommandNode tlvParser) {
        super(ConfigKeys.lookup(40797), builder != null ? builder : ByteField.create(3), tlvParser);
    }

    public boolean isCdaSupportedForAac() {
        return deviceState.getFlag(1, 3);
    }

    public boolean isSdkEnabled() {
        return deviceState.getFlag(1, 1);
    }
}
