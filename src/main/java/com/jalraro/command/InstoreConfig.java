/*
 * Registers the ConfigKeys.lookup(14647577) key as a DataBase value and falls back to
 * ByteField.create(1) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class InstoreConfig extends DataBase {

    public InstoreConfig(ByteField builder) {

        super(ConfigKeys.lookup(14647577), builder != null ? builder : ByteField.create(1));


    }
}
