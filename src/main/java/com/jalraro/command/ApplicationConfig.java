/*
 * Registers the ConfigKeys.lookup(40804) key as a DataBase value with the given parser, and falls
 * back to ByteField.create(1) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class ApplicationConfig extends DataBase {

    public ApplicationConfig(ByteField builder, CommandNode tlvParser) {

        super(ConfigKeys.lookup(40804), builder != null ? builder : ByteField.create(1), tlvParser);

    }
}
