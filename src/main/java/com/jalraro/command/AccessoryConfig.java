/*
 * Registers the ConfigKeys.lookup(24356) key as a DataBase value and falls back to
 * ByteField.create(3) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class AccessoryConfig extends DataBase {
    public AccessoryConfig(ByteField builder, CommandNode tlvParser) {

        super(ConfigKeys.lookup(24356), builder != null ? builder : ByteField.create(3), tlvParser);
    }
}
