/*
 * Registers the ConfigKeys.lookup(40706) key as a DataBase value and falls back to
 * ByteField.create(6) when the field is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class StripeConfig extends DataBase {
    public StripeConfig(ByteField build) {
        super(ConfigKeys.lookup(40706), build != null ? build : ByteField.create(6));
    }
}
