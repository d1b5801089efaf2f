/*
 * Registers the ConfigKeys.lookup(40784) key as a DataBase value with the given parser, and falls
 * back to ByteField.create(6) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class KernelConfig extends DataBase {


    public KernelConfig(ByteField builder, CommandNode tlvParser) {

        super(ConfigKeys.lookup(40784), builder != null ? builder : ByteField.create(6), tlvParser);
    }
}
