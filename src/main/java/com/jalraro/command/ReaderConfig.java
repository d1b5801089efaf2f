/*
 * Registers the ConfigKeys.lookup(14647596) key as a DataBase value and falls back to
 * ByteField.create(1) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class ReaderConfig extends DataBase {
    public ReaderConfig(ByteField builder) {
        super(ConfigKeys.lookup(14647596), builder != null ? builder : ByteField.create(1));

    }
}
