/*
 * Registers the ConfigKeys.lookup(40828) key as a DataBase value and falls back to
 * ByteField.create(20) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class TransactionConfig extends DataBase {


    public TransactionConfig(ByteField builder) {
        super(ConfigKeys.lookup(40828), builder != null ? builder : ByteField.create(20));
    }
}
