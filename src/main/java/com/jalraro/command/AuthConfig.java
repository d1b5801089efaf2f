/*
 * Registers the ConfigKeys.lookup(40782) key as a DataBase value and falls back to
 * ByteField.create(0) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class AuthConfig extends DataBase {
    public AuthConfig(ByteField builder) {
        super(ConfigKeys.lookup(40782), builder != null ? builder : ByteField.create(0));
    }
}
