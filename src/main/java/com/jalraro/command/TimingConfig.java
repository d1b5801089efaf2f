/*
 * Registers the ConfigKeys.lookup(14648068) key as a DataBase value with the given parser, and
 * falls back to ByteField.create(2) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class TimingConfig extends DataBase {


    public TimingConfig(ByteField builder, CommandNode tlvParser) {
        super(ConfigKeys.lookup(14648068), builder != null ? builder : ByteField.create(2), tlvParser);
    }
}
