/*
 * Registers the ConfigKeys.lookup(40770) key as a DataBase value with the given parser, and falls
 * back to ByteField.create(2) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class ResponseConfig extends DataBase {

    public ResponseConfig(ByteField builder, CommandNode tlvParser) {
        super(ConfigKeys.lookup(40770), builder != null ? builder : ByteField.create(2), tlvParser);

    }
}
