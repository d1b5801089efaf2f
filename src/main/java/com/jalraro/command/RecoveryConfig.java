/*
 * Registers the ConfigKeys.lookup(14647597) key as a DataBase value and falls back to
 * ByteField.create(3) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class RecoveryConfig extends DataBase {


    public RecoveryConfig(ByteField builder) {
        super(ConfigKeys.lookup(14647597), builder != null ? builder : ByteField.create(3));
    }
}
