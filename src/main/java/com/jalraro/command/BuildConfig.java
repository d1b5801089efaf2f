package com.jalraro.command;

import com.jalraro.data.ByteField;

public class BuildConfig extends DataBase {
    public BuildConfig(ByteField builder) {
        super(ConfigKeys.lookup(-16777201), builder != null ? builder : ByteField.create(2));
    }
}
