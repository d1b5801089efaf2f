package com.jalraro.command;

import com.jalraro.data.ByteField;
import com.jalraro.rules.LengthRule;
import com.jalraro.rules.RuleBuilder;

public class AndConfig extends DataBase {


    public AndConfig(ByteField builder, CommandNode tlvParser) {
        // No default here: the builder is passed as given, and the rule set checks a length of 4.
        super(EmvTag.of(148), builder, tlvParser, new RuleBuilder().validate(new LengthRule(4)));


    }
}
