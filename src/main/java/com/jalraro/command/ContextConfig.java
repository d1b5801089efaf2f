/*
 * Registers the ConfigKeys.lookup(14648067) key as a DataBase value with the given parser, and
 * falls back to ByteField.create(2) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class ContextConfig extends DataBase {

    public ContextConfig(ByteField builder, CommandNode tlvParser) {

        super(ConfigKeys.lookup(14648067), builder != null ? builder : ByteField.create(2), tlvParser);
    }
}
