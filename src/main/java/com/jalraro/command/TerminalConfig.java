/*
 * Registers the ConfigKeys.lookup(40742) key as a DataBase value with the given parser, and falls
 * back to ByteField.create(8) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class TerminalConfig extends DataBase {


    public TerminalConfig(ByteField builder, CommandNode tlvParser) {
        super(ConfigKeys.lookup(40742), builder != null ? builder : ByteField.create(8), tlvParser);
    }
}
