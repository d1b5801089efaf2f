package com.jalraro.command;

import com.jalraro.data.ByteField;
import com.jalraro.validation.ValidatorChain;
import com.s.hm.Validator;

/**
 * A tag node of a configuration value; the value is checked by length, parent template and any
 * further rules given (see {@link EmvTemplate#check}).
 */
public class DataBase extends EmvTemplate {

    public DataBase(CommandInfo info, ByteField value) {
        this(info, value, null);
    }

    public DataBase(CommandInfo info, ByteField value, CommandNode parent) {
        this(info, value, parent, new ValidatorChain());
    }

    public DataBase(CommandInfo info, ByteField value, CommandNode parent, Validator rules) {
        super(info, value, parent);
        check(info, rules);
    }
}
