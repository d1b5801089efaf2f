package com.jalraro.command;

import com.jalraro.data.ByteData;
import com.jalraro.validation.ValidatorChain;

/**
 * A tag node of a primitive value; the value is checked by length and parent template (see
 * {@link EmvTemplate#check}).
 */
public class PrimitiveTag extends EmvTemplate {

    public PrimitiveTag(CommandInfo info, ByteData value) {
        this(info, value, null);
    }

    public PrimitiveTag(CommandInfo info, ByteData value, CommandNode parent) {
        super(info, value, parent);
        check(info, new ValidatorChain());
    }
}
