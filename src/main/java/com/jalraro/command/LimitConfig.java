/*
 * Registers the ConfigKeys.lookup(14647602) key as a DataBase value and falls back to
 * ByteField.create(2) when the builder is null.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

public class LimitConfig extends DataBase {
    public LimitConfig(ByteField build) {

        super(ConfigKeys.lookup(14647602), build != null ? build : ByteField.create(2));
    }
}
