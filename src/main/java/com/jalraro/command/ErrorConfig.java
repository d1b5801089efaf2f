/*
 * Registers the ConfigKeys.lookup(-16777199) key as a DataBase value and falls back to
 * ByteField.create(1) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class ErrorConfig extends DataBase {
    public ErrorConfig(ByteField builder) {

        super(ConfigKeys.lookup(-16777199), builder != null ? builder : ByteField.create(1));

    }
}
