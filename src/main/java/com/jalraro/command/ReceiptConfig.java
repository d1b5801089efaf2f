/*
 * Registers the ConfigKeys.lookup(40830) key as a DataBase value and falls back to
 * ByteField.create(1) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class ReceiptConfig extends DataBase {
    public ReceiptConfig(ByteField builder) {

        super(ConfigKeys.lookup(40830), builder != null ? builder : ByteField.create(1));

    }
}
