/*
 * Registers the ConfigKeys.lookup(24407) key as a DataBase value and falls back to
 * ByteField.create(1) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class ProtocolConfig extends DataBase {
    public ProtocolConfig(ByteField builder) {

        super(ConfigKeys.lookup(24407), builder != null ? builder : ByteField.create(1));

    }
}
