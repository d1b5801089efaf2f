/*
 * Registers the ConfigKeys.lookup(40707) key as a DataBase value and falls back to
 * ByteField.create(6) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class StartConfig extends DataBase {

    public StartConfig(ByteField build) {
        super(ConfigKeys.lookup(40707), build != null ? build : ByteField.create(6));
    }
}
