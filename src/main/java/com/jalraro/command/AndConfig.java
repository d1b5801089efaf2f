package com.jalraro.command;

import com.jalraro.data.ByteField;
import com.s.hm.MultipleValidator;

public class AndConfig extends DataBase {


    public AndConfig(ByteField builder, CommandNode tlvParser) {
        // No default here: the builder is passed as given, and the length must be a multiple of 4 (one AFL entry each).
        super(ConfigKeys.lookup(148), builder, tlvParser, new MultipleValidator(4));


    }
}
