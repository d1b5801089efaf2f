/*
 * Registers the ConfigKeys.lookup(40725) key as a DataBase value and falls back to
 * ByteField.create(2) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class FlowConfig extends DataBase {
    public FlowConfig(ByteField builder) {
        super(ConfigKeys.lookup(40725), builder != null ? builder : ByteField.create(2));
    }
}
