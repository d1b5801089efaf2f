/*
 * Registers the ConfigKeys.lookup(40768) key as a DataBase value and falls back to
 * ByteField.create(5) when the builder is null; isConfigured reports one flag of it.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class ConnectConfig extends DataBase {
    public ConnectConfig(ByteField builder) {

        super(ConfigKeys.lookup(40768), builder != null ? builder : ByteField.create(5));
    }

    /**
     * Reads flag (0, 8) of deviceState, so the answer depends only on byte 0.
     */
    public boolean isConfigured() {
        return deviceState.getFlag(0, 8);

    }
}
